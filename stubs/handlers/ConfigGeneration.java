// Stand-in for the UI engine's settings generation, one per settings message sent.
package handlers;

public class ConfigGeneration {
    public int generation;
}
