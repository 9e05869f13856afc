package host.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * The stand-in server's ECG analysis (for the ECG analysis service). The uploaded record
 * (FileBase64) holds samples of two bytes, value = b0 * 128 + b1 as in the patch's wave frames,
 * RATE a second. It finds the R peaks, takes heart rate and its variability from the beat
 * intervals, estimates the other figures of the report from them and the user's answers, and
 * draws the wave as a JPEG.
 */
final class EcgAnalysis {

    static final int RATE = 250;

    /** The answer's figures; null when the record holds fewer than three beats. */
    static JsonObject analyse(JsonObject req) {
        byte[] bytes = Base64.getMimeDecoder().decode(text(req, "FileBase64", ""));
        int[] x = new int[bytes.length / 2];
        double mean = 0, max = 0;
        for (int i = 0; i < x.length; i++) {
            x[i] = (bytes[2 * i] & 0xFF) * 128 + (bytes[2 * i + 1] & 0xFF);
            mean += x[i] / (double) x.length;
            max = Math.max(max, x[i]);
        }
        // R peaks: local maxima above 60 % of the way from the mean to the top, 0.25 s apart at least
        double threshold = mean + 0.6 * (max - mean);
        List<Integer> peaks = new ArrayList<>();
        for (int i = 1; i < x.length - 1; i++) {
            boolean top = x[i] > threshold && x[i] >= x[i - 1] && x[i] > x[i + 1];
            if (top && (peaks.isEmpty() || i - peaks.get(peaks.size() - 1) >= RATE / 4)) peaks.add(i);
        }
        if (peaks.size() < 3) return null;
        double[] rr = new double[peaks.size() - 1];
        double avg = 0;
        for (int i = 0; i < rr.length; i++) {
            rr[i] = (peaks.get(i + 1) - peaks.get(i)) * 1000.0 / RATE;
            avg += rr[i] / rr.length;
        }
        double sdnn = 0, rmssd = 0;
        int breaths = 0; // the beat interval rises and falls once a breath
        for (int i = 0; i < rr.length; i++) {
            sdnn += (rr[i] - avg) * (rr[i] - avg) / rr.length;
            if (i > 0) rmssd += (rr[i] - rr[i - 1]) * (rr[i] - rr[i - 1]) / (rr.length - 1);
            if (i > 0 && i < rr.length - 1 && rr[i] > rr[i - 1] && rr[i] >= rr[i + 1]) breaths++;
        }
        sdnn = Math.sqrt(sdnn);
        rmssd = Math.sqrt(rmssd);
        double hr = 60000 / avg;
        double minutes = (peaks.get(peaks.size() - 1) - peaks.get(0)) / (double) RATE / 60;
        double respiration = breaths > 0 ? breaths / minutes : 15;

        int age = (int) number(req, "age", 30);
        boolean hbp = "1".equals(text(req, "hbp", "")), diabetes = "1".equals(text(req, "diabetes", ""));
        long sys = Math.round(Math.min(200, Math.max(80, 110 + 0.5 * (age - 30) + 0.3 * (hr - 70) + (hbp ? 20 : 0))));
        long dia = Math.round(Math.min(130, Math.max(50, 72 + 0.25 * (age - 30) + 0.15 * (hr - 70) + (hbp ? 10 : 0))));
        double bs = 95 + (diabetes ? 45 : 0) + 0.2 * (hr - 70);
        double measured = number(req, "last_feedback_bsc1", -1); // the user's last own reading
        if (measured > 0) bs = (bs + measured) / 2;
        long score = Math.min(100, Math.round(sdnn));

        JsonObject r = new JsonObject();
        r.addProperty("HeartRate", "" + Math.round(hr));
        r.addProperty("newHeartRateLight", hr < 60 || hr > 100 ? "2" : "1");
        r.addProperty("newHeartRateScore", "" + score);
        r.addProperty("newHeartRateIndex", "" + (1 + Math.min(4, score / 20)));
        r.addProperty("newTiredIndex", rmssd >= 50 ? "1" : rmssd >= 35 ? "2" : rmssd >= 25 ? "3" : rmssd >= 15 ? "4" : "5");
        r.addProperty("newPressureLight", sdnn >= 50 ? "1" : sdnn >= 30 ? "2" : "3");
        r.addProperty("PRQ", String.format(Locale.US, "%.1f", hr / respiration));
        r.addProperty("BPc_sys", "" + sys);
        r.addProperty("BPc_dia", "" + dia);
        r.addProperty("BPcsysIndex", sys >= 140 ? "2" : sys < 90 ? "3" : "1");
        r.addProperty("BPcdiaIndex", dia >= 90 ? "2" : dia < 60 ? "3" : "1");
        r.addProperty("BSc", String.format(Locale.US, "%.1f", bs));
        r.addProperty("BScIndex", bs >= 140 ? "1" : bs < 70 ? "2" : bs >= 110 ? "3" : "0");
        JsonArray symptoms = new JsonArray();
        if (hr > 100) symptoms.add("Tachycardia");
        if (hr < 60) symptoms.add("Bradycardia");
        r.add("symptoms", symptoms);
        r.addProperty("AI_dis", String.format(Locale.US, "Heart rate %d bpm, SDNN %.0f ms, %d beats", Math.round(hr), sdnn, peaks.size()));
        r.addProperty("base64", wave(x));
        return r;
    }

    /** The record drawn as a line, JPEG in Base64 */
    private static String wave(int[] x) {
        int width = 1000, height = 200, min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (int v : x) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(2));
        int range = Math.max(1, max - min);
        for (int i = 1; i < x.length; i++) {
            g.drawLine((i - 1) * (width - 1) / (x.length - 1), height - 5 - (x[i - 1] - min) * (height - 10) / range,
                    i * (width - 1) / (x.length - 1), height - 5 - (x[i] - min) * (height - 10) / range);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static String text(JsonObject o, String name, String empty) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? empty : e.getAsString();
    }

    private static double number(JsonObject o, String name, double empty) {
        try {
            return Double.parseDouble(text(o, name, ""));
        } catch (NumberFormatException e) {
            return empty;
        }
    }
}
