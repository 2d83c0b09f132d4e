// Stand-in for the dependency-injection factory, a provider of new objects.
package factory

interface ObjectFactory : provider.ObjectProvider
