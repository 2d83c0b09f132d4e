// Stand-in for an interface of the UI engine's text-editing plugin that TaggedWrapper implements.
package io.flutter.plugin.editing

interface a_2
