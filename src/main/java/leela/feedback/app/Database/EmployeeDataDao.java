/*
 * Declares the read, write and count operations on stored employee records that
 * EmployeeDataDao_Impl carries out as SQL.
 */
package leela.feedback.app.Database;

import java.util.List;

import leela.feedback.app.models.EmployeesData;

public interface EmployeeDataDao {
    void insertEmployeeData(EmployeesData employee);

    void removeEmployeesData();

    List<EmployeesData> getAllEmployees();

    EmployeesData getEmployeeByPin(String employeePin);

    int getEmployeeSize();
}
