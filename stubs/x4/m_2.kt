// Stand-in for the event store's locked-database handler; a transaction only touches it.
package x4

object m_2 {
    val f = this
}
