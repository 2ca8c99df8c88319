// Stand-in for the encoders library's EncodingException.
package s7

class b_2(message: String) : RuntimeException(message)
