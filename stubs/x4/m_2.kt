// Stand-in for the event store's locked-database handler.
package x4

object m_2 {
    val f = this
}
