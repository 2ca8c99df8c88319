# mvn generate-sources: AAR classes.jar -> target/classes; AAR + app res -> target/res.apk and R classes
set -e
cd target/aar
S= P=com.ralrenia.cache
for f in *.aar; do d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d; unzip -qo $d/classes.jar -d ../classes; done
# aapt v1 (API 29) lacks <macro>, -v30+ attrs, <id/>, format= on android: attrs, forward @id refs, % dimens
grep -ho '<macro name="[^"]*">[^<]*' */res/values/values.xml | sed 's#<macro name="\([^"]*\)">\(.*\)#s|@macro/\1\\([<"]\\)|\2\\1|g#' > ../macros.sed
rm -rf */res/*-v3[0-9]*
for d in */res; do
  S="$S -S $d"; P=$P:$(grep -o 'package="[^"]*"' ${d%res}AndroidManifest.xml | cut -d'"' -f2)
  find $d -name '*.xml' -exec sed -i -f ../macros.sed -e 's#<macro [^>]*>[^<]*</macro>##g' -e 's#<attr name="android:lStar"/>##' \
    -e 's#<id name=#<item type="id" name=#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#"@id/#"@+id/#g' \
    -e 's#<dimen \(name="[^"]*"\)>\([0-9.]*%\)</dimen>#<item type="dimen" format="fraction" \1>\2</item>#g' {} +
done
rm -rf ../r && mkdir -p ../r
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../../src/main/res $S -J ../r --extra-packages $P -F ../res.apk
# androidx.core reads R.styleable.ColorStateListItem_android_lStar: alias it to app:lStar
sed -i 's/\(int ColorStateListItem_\)\(lStar *= *[0-9]*;\)/\1\2 public static final \1android_\2/' $(find ../r -name R.java)
javac -nowarn -d ../classes $(find ../r -name R.java)
