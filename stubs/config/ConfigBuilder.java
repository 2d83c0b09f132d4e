// Stand-in for the UI engine's settings sender: the generations still waiting for their reply.
package config;

import handlers.ConfigGeneration;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ConfigBuilder {
    public final ConcurrentLinkedQueue<ConfigGeneration> queue = new ConcurrentLinkedQueue<>();
}
