/*
 * ActiveAndroid model storing one int per row in the widgetId column. That value is exposed as the
 * field id and set through setId.
 */
package com.mivorix.computer.pc.launcher.win10.theme.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "WidgetIdsTable")
public class WidgetIdsTable extends Model {

    @Column(name="widgetId")
    public int id;

    public void setId(int id) {
        this.id = id;
    }
}
