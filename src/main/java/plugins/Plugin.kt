package plugins

/** A plugin that can be grouped with others. */
public interface Plugin
