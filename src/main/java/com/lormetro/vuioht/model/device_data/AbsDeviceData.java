/*
 * Base of every device reading, giving each one a sequence index and a timestamp; because the
 * class is Serializable, subclass fields must be serializable too.
 */
package com.lormetro.vuioht.model.device_data;

import java.io.Serializable;
import java.util.Date;

public abstract class AbsDeviceData implements Serializable {
    private int index;
    private Date date;

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }

    public Date getDate() { return date; }

    public void setDate(Date date) { this.date = date; }
}
