// Stand-in for the UI engine's binary messenger under its other name.
package m5;

public class f_2 extends engine.MessengerHost {
}
