package di

/**
 * The chat SDK's object graph, as CloseChannelController keeps it (ChannelGraphComponent is the
 * one there is).
 */
interface ChannelGraph
