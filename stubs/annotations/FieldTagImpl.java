// Stand-in for the encoder library's field tag value: only what this app calls.
package annotations;

import java.lang.annotation.Annotation;

public final class FieldTagImpl implements FieldTag {
    @Override
    public Class<? extends Annotation> annotationType() {
        return FieldTag.class;
    }
}
