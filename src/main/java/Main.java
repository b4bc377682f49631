/**
 * Recreates database teste and its Alunos table as root, reading the password from the DB_PASSWORD
 * environment variable.
 */
public class Main {

    private void run() {
        Create create = new Create();
        create.startServerConnection("root", System.getenv("DB_PASSWORD"));
        create.createDatabase("teste");
        create.startDbConnection("root", System.getenv("DB_PASSWORD"), "teste");
        create.createTableDB();
    }

    public static void main(String[] args) {
        new Main().run();
        }
}
