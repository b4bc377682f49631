public class Main {

    private void run() {
        Create create = new Create();
        create.startServerConnection("root", "<server-password>");
        create.createDatabase("teste");
        create.startDbConnection("root", "<db-password>", "teste");
        create.createTableDB();
    }

    public static void main(String[] args) {
        new Main().run();
        }
}
