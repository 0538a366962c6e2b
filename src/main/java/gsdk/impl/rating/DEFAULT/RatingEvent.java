/*
 * Reports a result under the rating dialog's pop-result event, sharing RatingEventReporter's
 * payload.
 */
package gsdk.impl.rating.DEFAULT;

/** A rating result outside the praise dialog (the TapTap review). */
public class RatingEvent {
    public static void report(String result, String pageType) {
        RatingEventReporter.send(RatingEventReporter.EVENT_POP_RESULT, result, pageType);
    }
}
