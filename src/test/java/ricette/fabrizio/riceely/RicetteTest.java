/*
 * Robolectric tests drive the three recipe screens: the search button of MainActivity, the
 * ElencoActivity title list and the RicettaActivity detail view. Each test builds its screen
 * through avvia, which runs the full activity lifecycle, then checks the intent that was started
 * and the latest toast. Tests that need search results first launch ServizioRicette as a separate
 * JVM process that answers from stubs/ricette.txt on port 8089. fermaServizio kills that process
 * after each test.
 */
package ricette.fabrizio.riceely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RicetteTest {

    /**
     * Child JVM running the recipe server; it stays null in tests that never call avviaServizio,
     * hence the null check in fermaServizio.
     */
    private Process servizio;

    // avvia lo stand-in di stubs/ come dice il README e aspetta che sia in ascolto
    private void avviaServizio() throws Exception {
        // The source path is relative, so the working directory must be the project root; the
        // server also reads stubs/ricette.txt relative to it.
        servizio = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ServizioRicette.java").start();
        // Blocks until the server prints its single startup line, which happens only after
        // server.start(), so the port is already listening when the test continues.
        new BufferedReader(new InputStreamReader(servizio.getInputStream())).readLine();
    }

    @After
    public void fermaServizio() throws Exception {
        // Waiting for the process to exit frees port 8089 before the next test, which may start a
        // new server or expect nothing to be listening.
        if (servizio != null) servizio.destroyForcibly().waitFor();
    }

    // digita il termine su MainActivity e tocca Cerca
    private Intent cerca(String termine) {
        MainActivity main = avvia(MainActivity.class, new Intent());
        ((EditText) main.findViewById(R.id.ricercaText)).setText(termine);
        main.findViewById(R.id.bottoneCerca).performClick();
        // Returns null when the click started no activity, which termineCortoSoloToast relies on.
        return shadowOf(main).getNextStartedActivity();
    }

    private <T extends Activity> T avvia(Class<T> classe, Intent intent) {
        // setClass sets the intent's target component, and setup() runs create, start and resume,
        // so work done in onCreate has finished before assertions run.
        return Robolectric.buildActivity(classe, intent.setClass(RuntimeEnvironment.getApplication(), classe)).setup().get();
    }

    @Test
    public void cercaApreElenco() {
        Intent intent = cerca("pomodoro");
        assertEquals(ElencoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("pomodoro", intent.getStringExtra("MSG"));
    }

    @Test
    public void termineCortoSoloToast() {
        assertNull(cerca("pom"));
        assertEquals("Inserisci almeno 4 caratteri", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void elencoMostraTitoliEApreRicetta() throws Exception {
        avviaServizio();
        ElencoActivity elenco = avvia(ElencoActivity.class, new Intent().putExtra("MSG", "pomodoro"));
        assertEquals("Hai cercato... pomodoro", ((TextView) elenco.findViewById(R.id.textView2)).getText().toString());
        ListView lista = elenco.findViewById(R.id.listaTitoli);
        // "Sugo di pomodoro" di ricette.txt non ha ricetta e non si elenca
        assertEquals(3, lista.getCount());
        assertEquals("Spaghetti al pomodoro", lista.getItemAtPosition(0));
        assertEquals("Pizza margherita", lista.getItemAtPosition(2));

        // Position 1 is the second title, "Bruschetta", between positions 0 and 2 checked above.
        lista.performItemClick(null, 1, 1);
        Intent intent = shadowOf(elenco).getNextStartedActivity();
        assertEquals(RicettaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Bruschetta", intent.getStringExtra("TITOLO"));
        assertEquals("Pane, aglio, pomodoro e olio.", intent.getStringExtra("RICETTA"));
    }

    @Test
    public void nessunRisultatoToast() throws Exception {
        avviaServizio();
        ElencoActivity elenco = avvia(ElencoActivity.class, new Intent().putExtra("MSG", "cioccolato"));
        assertEquals("La ricerca non ha dato risultati", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) elenco.findViewById(R.id.listaTitoli)).getCount());
    }

    @Test
    public void servizioIrraggiungibileToast() {
        // No server was started, so the connection to port 8089 fails.
        avvia(ElencoActivity.class, new Intent().putExtra("MSG", "pomodoro"));
        assertEquals("Errore nella connessione a internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ricettaMostraTitoloERicetta() {
        RicettaActivity ricetta = avvia(RicettaActivity.class, new Intent().putExtra("TITOLO", "Bruschetta").putExtra("RICETTA", "Pane."));
        // The view shows the title, a blank line, then the recipe text.
        assertEquals("Bruschetta\n\nPane.", ((TextView) ricetta.findViewById(R.id.ricettaText)).getText().toString());
    }
}
