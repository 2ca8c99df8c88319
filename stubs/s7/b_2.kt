// Stand-in for the encoders library's EncodingException: a value has no encoder.
package s7

class b_2(message: String) : RuntimeException(message)
