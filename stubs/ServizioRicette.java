// Stand-in del web service delle ricette, che qui non si raggiunge (vedi README): per ogni riga di
// stubs/ricette.txt (titolo$testo) che contiene il termine cercato, maiuscole a parte, risponde
// "$titolo$testo". Dalla cartella del progetto: java stubs/ServizioRicette.java
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ServizioRicette {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(8089), 0);
        server.createContext("/WebServices/riceely/riceely01.php", scambio -> {
            String query = scambio.getRequestURI().getRawQuery().replaceFirst("^ricerca=", "");
            String termine = URLDecoder.decode(query, StandardCharsets.UTF_8).toLowerCase();
            StringBuilder risposta = new StringBuilder();
            for (String ricetta : Files.readAllLines(Path.of("stubs/ricette.txt"))) {
                if (ricetta.toLowerCase().contains(termine))
                    risposta.append('$').append(ricetta);
            }
            scambio.sendResponseHeaders(200, 0);
            try (OutputStream corpo = scambio.getResponseBody()) {
                corpo.write(risposta.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("ServizioRicette in ascolto sulla porta 8089");
    }
}
