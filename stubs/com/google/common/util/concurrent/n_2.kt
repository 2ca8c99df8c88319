// Stand-in for guava's ListenableFuture as camera code types it.
package com.google.common.util.concurrent

class n_2(future: ListenableFuture<Any?>) : ListenableFuture<Any?> by future
