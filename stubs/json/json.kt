// Stand-in for the JSON library's serializer; the app only creates one.
package json

class JsonSerializer
