/*
 * Declares four no-argument callbacks that an implementing player must provide.
 */
package com.teltalia.whitelabel.lib.domain.video;

public interface  YuMePlayer {
    void resizeAdLayout();
    void yuMeAdComplete();
    void yuMeAdPlaying();
    void yuMeAdSkip();
}
