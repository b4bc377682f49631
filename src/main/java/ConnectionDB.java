/*
 * Opens JDBC connections to a MySQL server on localhost port 3306, either at server level or to a
 * named database. Each method returns null after printing the stack trace when the driver can't
 * load or the connection fails.
 */
import java.sql.Connection;
import java.sql.DriverManager;

public class ConnectionDB {
    //Inicia conexão no SERVER do banco de dados
    public Connection getServerConn(String user, String pwd){

        try {
            // Loads the driver class by name; if the class is missing, this throws and the method
            // returns null.
            Class.forName("com.mysql.jdbc.Driver");
            Connection Conn = DriverManager.getConnection("jdbc:mysql://localhost:3306/", user, pwd);
            return Conn;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //Inicia conexao com DATABASE selecionado
    public Connection getDBConn(String user, String pwd, String database){

        try {
            Class.forName("com.mysql.jdbc.Driver");
            Connection Conn = DriverManager.getConnection("jdbc:mysql://localhost:3306/"+database, user, pwd);
            return Conn;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
