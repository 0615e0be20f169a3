package com.alnorio.Collage3D;

/**
 * Callback Interface every screen using same callback should implement
 */
public interface ICallBack {

    /**
     * Called when callback finishes it's purpose.
     * @param receivedData : From callback that can have multiple type.
     */
    void onComplete(Object receivedData);
}
