/*
 * Adapts TimePickerDialog's time callback to a string callback, passing the chosen time as
 * zero-padded 24-hour text.
 */
package app.openinghours

import android.app.TimePickerDialog
import android.widget.TimePicker

import java.util.Locale

// Reports the picked time as "HH:mm".
class TimePickerListener(val onTimeSelected: (String) -> Unit) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        // Locale.US keeps the digits ASCII, so hour 7 and minute 5 become "07:05".
        val time = String.format(Locale.US, "%02d:%02d", hour, minute)
        onTimeSelected(time)
    }
}
