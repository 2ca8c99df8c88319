// Stand-in for androidx core's touch-exploration listener: the framework's own.
package j1

interface d : android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
