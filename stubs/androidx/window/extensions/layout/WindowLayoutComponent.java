// Stand-in for the device's window layout extensions: a device that has them serves an implementation through its class loader.
package androidx.window.extensions.layout;

public interface WindowLayoutComponent {
    int level();
}
