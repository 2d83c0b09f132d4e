// Stand-in for the UI engine's message channel under its other name.
package q4;

public class w_2 extends messaging.MessageChannel {
    public w_2(m5.f_2 messenger, String name, m5.j_2 codec) {
        super(messenger, name, codec);
    }
}
