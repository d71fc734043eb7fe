package unnamed;

/**
 * States of LoggingController during one playback.
 */
public enum PlaybackState {
    Initialized,
    ContentViewCreated,
    PlayingAd,
    Streaming,
    Done
}
