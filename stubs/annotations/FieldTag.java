// Stand-in for the encoder library's field tag annotation: only what this app calls.
package annotations;

public @interface FieldTag {
}
