/*
 * Formats an axis value as an "M/d" label by reading it as whole days since the Unix epoch, in the
 * default time zone and the locale from CommonUtil.getLocale; the long cast drops fractions, so
 * 1.9 and 1.0 both become 86,400,000 ms.
 */
package com.lantatix.fineadscreensdk.screen.loader.optimizer.graph;

import android.content.Context;

import com.lantatix.util.CommonUtil;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class DateAxisValueFormatter extends ValueFormatter {

    public Context mContext;

    public DateAxisValueFormatter(Context context) {
        this.mContext = context;
    }

    @Override
    public String getFormattedValue(float value) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(TimeUnit.DAYS.toMillis((long) value));
        SimpleDateFormat sdf = new SimpleDateFormat("M/d", CommonUtil.getLocale(mContext));
        return sdf.format(cal.getTimeInMillis());
    }
}
