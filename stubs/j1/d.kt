// Stand-in for androidx core's touch-exploration listener.
package j1

interface d : android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
