/*
 * Builds a MySQL database and its Alunos table through one shared Connection and Statement.
 * startServerConnection must run before createDatabase, which creates its own statement.
 * startDbConnection then replaces both fields so that createTableDB runs inside the chosen
 * database. Failures print a stack trace and are not rethrown.
 */
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

public class Create {
    private String dbName;
    private java.sql.Connection Conn;
    /**
     * Statement used by every SQL call; it is reassigned whenever a new connection statement is
     * created.
     */
    private Statement s;

    //Cria tabela
    public void createTableDB() {
        String SQL = new String();

        try {
            SQL = "CREATE TABLE Alunos (" +
                    "nome varchar(50),"+
                    "curso varchar(50),"+
                    "fase int,"+
                    "cpf varchar(50) PRIMARY KEY)";

            s.executeUpdate(SQL);
            System.out.println("Tabela 'Alunos' Criada!");
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Cria Database
    public void createDatabase(String database) {
        dbName = database;
        ArrayList<String> list = new ArrayList<>();
        try {
            s  = Conn.createStatement();
            DatabaseMetaData meta = Conn.getMetaData();

            // getCatalogs lists each database visible on the server, and its TABLE_CAT column
            // holds the name.
            ResultSet rs= meta.getCatalogs();

            while(rs.next()) {
                String databaseName= rs.getString("TABLE_CAT");
                list.add(databaseName);
            }

            // An existing database with this name is dropped first, so a rerun deletes its tables
            // and data before creating it again.
            if (list.contains(dbName)) {
                s.executeUpdate("DROP DATABASE "+quoteIdentifier(dbName));
                s.executeUpdate("CREATE DATABASE "+quoteIdentifier(dbName));
                System.out.println("Database criada!");
            } else {
                s.executeUpdate("CREATE DATABASE "+quoteIdentifier(dbName));
                System.out.println("Database criada!");
            }

            rs.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Escapa o nome como identificador MySQL entre crases
    private static String quoteIdentifier(String name) {
        // Wraps the name in backticks and doubles any backtick inside it, so a`b becomes `a``b`;
        // String.valueOf turns null into the text null.
        return "`" + String.valueOf(name).replace("`", "``") + "`";
    }

    //Inicia conexao
    public void startServerConnection(String user, String pwd){

        Conn = new ConnectionDB().getServerConn(user, pwd);
    }

    //Conecta banco selecionado
    public void startDbConnection(String user, String pwd, String database){

        Conn = new ConnectionDB().getDBConn(user, pwd, database);

        try {
            s  = Conn.createStatement();
            System.out.println("Conectado à base de dados "+database);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
