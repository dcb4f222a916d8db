/*
 * Holds one employees_data row per feedback taker; its fields are public, so Room reads and writes
 * them directly without getters.
 */
package leela.feedback.app.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One feedback taker of the store, as synced from the server.
 */
@Entity(tableName = "employees_data")
public class EmployeesData {
    /**
     * Left at 0 on a new object, so an insert lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int employee_id;
    public String name;
    public String profile_pic;
    public String pin;

    public EmployeesData() {
    }

    public void setEmployee_id(int employee_id) {
        this.employee_id = employee_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }
}
