package com.lanraren.buschecker.ui.helpers;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.lanraren.buschecker.datamodel.TransitArrival;
import com.lanraren.buschecker.datamodel.TransitArrivals;
import com.lanraren.buscheckeruklite.R;

/**
 * Reads the stop screen's arrivals aloud with the device's text to speech: while speaking is on (the "Speak
 * arrivals" menu item), each arrivals update is spoken, the first few departures as route, destination and time.
 * Whether speaking is on is kept for the whole app, so the menu item shows it on any stop screen; the engine is
 * made when first needed and let go by release.
 */
public class SpeechController implements TextToSpeech.OnInitListener {
    /** At most this many departures are read out per update. */
    private static final int MAX_SPOKEN = 5;

    private static boolean speaking = false;

    private final Context context;
    private TextToSpeech textToSpeech;
    private boolean ready;
    private StopMenuListener listener;
    private TransitArrivals latest;

    public SpeechController(Context context) {
        this.context = context;
    }

    /** Shows on the menu item whether the arrivals are being spoken. */
    public static void updateMenuItem(MenuItem item) {
        if (item != null) {
            item.setCheckable(true);
            item.setChecked(speaking);
        }
    }

    public void setListener(StopMenuListener listener) {
        this.listener = listener;
    }

    /** Turns speaking on (reading out the arrivals shown now) or off. */
    public void toggleSpeaking() {
        speaking = !speaking;
        if (speaking) {
            ensureEngine();
            speak(latest);
        } else {
            stopSpeaking();
        }
    }

    /** The screen is shown again: speaking that was on carries on with the next update. */
    public void resume() {
        if (speaking) {
            ensureEngine();
        }
    }

    /** Reads out the new arrivals while speaking is on. */
    public void onArrivalsUpdated(TransitArrivals arrivals) {
        latest = arrivals;
        if (speaking) {
            speak(arrivals);
        }
    }

    /** Stops talking and lets the engine go; speaking stays on for the next screen. */
    public void release() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        ready = false;
        listener = null;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
            ready = true;
            speak(latest);
        } else {
            Toast.makeText(context, context.getString(R.string.speech_unavailable), Toast.LENGTH_SHORT).show();
            speaking = false;
            stopSpeaking();
        }
    }

    private void ensureEngine() {
        if (textToSpeech == null) {
            ready = false;
            textToSpeech = new TextToSpeech(context, this);
        }
    }

    private void stopSpeaking() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        if (listener != null) {
            listener.onSpeechStopped();
        }
    }

    private void speak(TransitArrivals arrivals) {
        if (!speaking || !ready || arrivals == null) {
            return;
        }
        String text = buildText(arrivals);
        if (!TextUtils.isEmpty(text)) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "arrivals");
        }
    }

    /**
     * e.g. "25 to Station, 3 min. 7 to Airport, 12 min."; with no departures the placeholder row's text (the
     * reason), else "Nothing expected".
     */
    String buildText(TransitArrivals arrivals) {
        StringBuilder text = new StringBuilder();
        String placeholder = null;
        int spoken = 0;
        for (TransitArrival arrival : arrivals.arrivals) {
            if (!arrival.isArrival()) {
                if (placeholder == null && !TransitArrival.LOADING_CELL.equals(arrival.cellType)) {
                    placeholder = arrival.destination;
                }
                continue;
            }
            if (spoken == MAX_SPOKEN) {
                break;
            }
            String time = TextUtils.isEmpty(arrival.timeUnitLabel) ? arrival.timeLabel
                    : arrival.timeLabel + " " + arrival.timeUnitLabel;
            text.append(context.getString(R.string.speech_arrival_template,
                    arrival.routeName, arrival.destination, time == null ? "" : time));
            text.append(' ');
            spoken++;
        }
        if (spoken == 0) {
            return TextUtils.isEmpty(placeholder) ? context.getString(R.string.nothing_expected) : placeholder;
        }
        return text.toString().trim();
    }
}
