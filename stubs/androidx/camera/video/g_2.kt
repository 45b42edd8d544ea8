// A stand-in for the camera video Recorder's package-private recording settings.
package androidx.camera.video

class g_2
