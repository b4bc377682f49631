/*
 * Integration tests that run against a live MySQL server as root, using the password from
 * DB_PASSWORD, and check that Main and Create build the expected databases and Alunos table. One
 * shared server connection is opened before all tests. It resets databases before each test and
 * inspects the results through information_schema. After the class finishes, the databases in
 * NAMES are dropped and the connection is closed.
 */
import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CreateTest {
    private static final String PWD = System.getenv("DB_PASSWORD");
    /**
     * The backtick-and-hyphen name exercises identifier quoting. "teste", used by the Main test,
     * is not listed, so it survives the run.
     */
    private static final String[] NAMES = {"teste_existe", "teste`nome-x", "teste_tabela", "teste_senha"};
    private static Connection server;

    @BeforeClass
    public static void connect() throws Exception {
        server = new ConnectionDB().getServerConn("root", PWD);
        assertNotNull(server);
    }

    @AfterClass
    public static void dropAll() throws Exception {
        for (String name : NAMES) drop(name);
        server.close();
    }

    //Apaga o database se existir
    private static void drop(String name) throws Exception {
        // Doubling backticks keeps the whole name one quoted identifier, so teste`nome-x becomes
        // `teste``nome-x`.
        server.createStatement().executeUpdate("DROP DATABASE IF EXISTS `" + name.replace("`", "``") + "`");
    }

    //Consulta o information_schema e devolve a primeira coluna do resultado
    private static String query(String sql, String arg) throws Exception {
        PreparedStatement ps = server.prepareStatement(sql);
        ps.setString(1, arg);
        ResultSet rs = ps.executeQuery();
        // Only the first column of the first row is read, and null is returned when there is no
        // row.
        return rs.next() ? rs.getString(1) : null;
    }

    //Colunas da tabela Alunos do database, com a chave de cada uma
    private static String alunosColumns(String db) throws Exception {
        // Gives name:key pairs in column order, e.g. "cpf:PRI" marks the primary key and "nome:"
        // an empty key. With no Alunos table, GROUP_CONCAT still returns one row whose value is
        // NULL.
        return query("SELECT GROUP_CONCAT(COLUMN_NAME, ':', COLUMN_KEY ORDER BY ORDINAL_POSITION)"
                + " FROM information_schema.COLUMNS WHERE TABLE_NAME = 'Alunos' AND TABLE_SCHEMA = ?", db);
    }

    //Nome do database, ou null se nao existir
    private static String schema(String db) throws Exception {
        return query("SELECT SCHEMA_NAME FROM information_schema.SCHEMATA WHERE SCHEMA_NAME = ?", db);
    }

    @Test
    public void mainCreatesTesteWithAlunos() throws Exception {
        drop("teste");
        Main.main(new String[0]);
        assertEquals("nome:,curso:,fase:,cpf:PRI", alunosColumns("teste"));
    }

    @Test
    public void createDatabaseRecreatesExistingAndQuotesName() throws Exception {
        drop("teste_existe");
        server.createStatement().executeUpdate("CREATE DATABASE teste_existe");
        server.createStatement().executeUpdate("CREATE TABLE teste_existe.t (id int)");
        Create create = new Create();
        create.startServerConnection("root", PWD);
        create.createDatabase("teste_existe");
        assertEquals("teste_existe", schema("teste_existe"));
        // A count of "0" proves the existing database, which held table t, was dropped and
        // recreated empty.
        assertEquals("0", query("SELECT COUNT(*) FROM information_schema.TABLES WHERE TABLE_SCHEMA = ?", "teste_existe"));

        drop("teste`nome-x");
        create.createDatabase("teste`nome-x");
        assertEquals("teste`nome-x", schema("teste`nome-x"));
    }

    @Test
    public void createTableDBCreatesAlunosOnce() throws Exception {
        drop("teste_tabela");
        server.createStatement().executeUpdate("CREATE DATABASE teste_tabela");
        Create create = new Create();
        create.startDbConnection("root", PWD, "teste_tabela");
        create.createTableDB();
        assertEquals("nome:,curso:,fase:,cpf:PRI", alunosColumns("teste_tabela"));
        // This second call must not throw, so an existing Alunos table has to be tolerated.
        create.createTableDB();
    }

    @Test
    public void wrongPasswordGivesNullAndNoException() throws Exception {
        drop("teste_senha");
        // With a bad password the connection is null, and every Create call below is expected to
        // finish without throwing; the final check confirms nothing was created.
        assertNull(new ConnectionDB().getServerConn("root", "senha-errada"));
        Create create = new Create();
        create.startServerConnection("root", "senha-errada");
        create.createDatabase("teste_senha");
        create.startDbConnection("root", "senha-errada", "teste_senha");
        create.createTableDB();
        assertNull(schema("teste_senha"));
    }
}
