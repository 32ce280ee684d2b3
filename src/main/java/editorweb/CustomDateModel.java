/*
 * Makes a time spinner step in quarter hours. The calendar field is pinned to MINUTE, so the
 * parent model moves one minute per step. When that step lands one minute past a quarter, the
 * value is pushed 14 minutes further.
 */
package editorweb;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.swing.SpinnerDateModel;

/**
 * Modelo de spinner de horas en el que
 * el incremento sea a cuartos de hora
 */
public class CustomDateModel extends SpinnerDateModel{
    private static final String[] cuartosMas = {"01","16","31","46"};
    private static final String[] cuartosMenos = {"59","14","29","44"};
    private static final SimpleDateFormat f= new SimpleDateFormat("HH:mm");
    @Override
    public Object getNextValue(){
        Object value=super.getNextValue();
        Date d=(Date)value;
        String h=f.format(d);
        // Example: 10:00 steps to 10:01, whose minutes "01" are in the list, so 14 more minutes
        // give 10:15; 10:07 steps to 10:08 with no jump.
        if (Arrays.asList(cuartosMas).contains(h.split(":")[1])){
            d = new Date(d.getTime() + TimeUnit.MINUTES.toMillis(14));
        }
        return d;
    }
    
    @Override
    public Object getPreviousValue(){
        Object value=super.getPreviousValue();
        Date d=(Date)value;
        String h=f.format(d);
        // Mirror case: 10:15 steps back to 10:14, whose minutes are listed, and then jumps to
        // 10:00.
        if (Arrays.asList(cuartosMenos).contains(h.split(":")[1])){
            d = new Date(d.getTime() - TimeUnit.MINUTES.toMillis(14));
        }
        return d;
    }
    @Override
    public void setCalendarField(int calendarField){
        // The argument is ignored, so the step unit always stays one minute before the
        // quarter-hour adjustment.
        super.setCalendarField(Calendar.MINUTE);
    }
    @Override
    public int getCalendarField(){
        return Calendar.MINUTE;
    }

}
