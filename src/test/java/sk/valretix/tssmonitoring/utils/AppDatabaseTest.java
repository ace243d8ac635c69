/*
 * Exercises AppDatabase as DatabaseModule's provideAppDatabase builds it, reached through
 * reflection, opened before each test and closed after it. Every DAO call goes to the
 * single-thread io executor through onIo, which blocks the test until the work is done or ten
 * seconds pass. The log test covers inserting, filtering by a set of level names and deleting a
 * queried subset. The spotlight test reads hints through LiveData; the hints helper idles the
 * Robolectric main looper until the observed list has the expected number of rows.
 */
package sk.valretix.tssmonitoring.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import modules.DatabaseModule;
import sk.valretix.tssmonitoring.descriptors.LogCategoryDescriptor;
import sk.valretix.tssmonitoring.descriptors.LogLevelDescriptor;
import sk.valretix.tssmonitoring.model.Requests.Logs.LogDao;
import sk.valretix.tssmonitoring.model.Requests.Logs.MyLog;
import sk.valretix.tssmonitoring.model.Requests.Logs.Payload;
import spotlight.SpotlightHintDao;
import spotlight.SpotlightTarget;
import spotlight.ValueHistory;

/**
 * The database as DatabaseModule builds it, on the Robolectric context. Queries run off the main
 * thread, as the app runs them (the builder does not allow main-thread queries).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    private AppDatabase database;
    /**
     * One thread handles all database work, so a write submitted earlier has finished before a
     * later read runs.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @Before
    public void open() throws Exception {
        // Found with getDeclaredMethod and made accessible, so the lookup does not depend on the
        // method's visibility.
        Method provide = DatabaseModule.class.getDeclaredMethod("provideAppDatabase", Context.class);
        provide.setAccessible(true);
        database = (AppDatabase) provide.invoke(new DatabaseModule(), RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        // The database is closed first; shutdownNow then interrupts any task still running.
        database.close();
        io.shutdownNow();
    }

    private <T> T onIo(Callable<T> work) throws Exception {
        // Blocks until the task finishes; an exception inside it comes back as an
        // ExecutionException, and a task that runs past ten seconds gives a TimeoutException, and
        // either one fails the test.
        return io.submit(work).get(10, TimeUnit.SECONDS);
    }

    private static MyLog log(double time, String level, String message, Payload payload) {
        // Every log gets category bluetooth, a null fifth argument and payload type command, so
        // callers change only time, level, message and payload.
        return new MyLog(time, new LogLevelDescriptor(level), new LogCategoryDescriptor("bluetooth"), message, null, "command", payload);
    }

    @Test
    public void logsAreStoredAndReadBackByLevel() throws Exception {
        LogDao dao = database.getLogDao();
        onIo(() -> {
            // Three logs with different levels: INFO without a payload, ERROR and DEBUG with one.
            dao.insertAll(log(1.5, "INFO", "connected", null),
                    log(2.5, "ERROR", "auth failed", new Payload("u1", "AUTH", "ERR")),
                    log(3.5, "DEBUG", "ping", new Payload("u1", "PING", "OK")));
            return null;
        });

        // The filter is a set of level names; no WARNING row exists, so only the ERROR log
        // matches.
        List<MyLog> errors = onIo(() -> dao.getLogs(new HashSet<>(Arrays.asList("ERROR", "WARNING"))));
        assertEquals(1, errors.size());
        MyLog error = errors.get(0);
        assertEquals("auth failed", error.getMessage());
        assertEquals("ERROR", error.getLevel().getLevel());
        assertEquals("bluetooth", error.getCategory().getCategory());
        assertEquals(2.5, error.getTime(), 0);
        assertEquals("command", error.getPayloadType());
        // The payload's text shows its fields in the order fk_unit_id, command, respond.
        assertEquals("{fk_unit_id=u1, command=AUTH, respond=ERR}", error.getPayload().toString());
        assertNull(onIo(() -> dao.getLogs(new HashSet<>(Arrays.asList("INFO")))).get(0).getPayload());

        List<MyLog> all = onIo(dao::getAll);
        assertEquals(3, all.size());
        // An empty level set matches no rows, not all of them.
        assertEquals(0, onIo(() -> dao.getLogs(new HashSet<>())).size());

        onIo(() -> {
            // Deletes exactly the rows a query returned, which leaves only the ERROR log.
            dao.deleteLogs(dao.getLogs(new HashSet<>(Arrays.asList("INFO", "DEBUG"))));
            return null;
        });
        List<MyLog> left = onIo(dao::getAll);
        assertEquals(1, left.size());
        assertEquals("ERROR", left.get(0).getLevel().getLevel());
    }

    /** Waits for the LiveData of hints to hold a list that matches, running the main looper. */
    private List<SpotlightTarget> hints(SpotlightHintDao dao, int size) throws Exception {
        LiveData<List<SpotlightTarget>> live = dao.getAllHints();
        List<List<SpotlightTarget>> seen = new ArrayList<>();
        Observer<List<SpotlightTarget>> observer = seen::add;
        live.observeForever(observer);
        try {
            // Polling is capped at ten seconds; each pass idles the main looper so pending
            // LiveData updates reach the observer, and only the latest emission counts, because
            // earlier ones may be stale.
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!seen.isEmpty() && seen.get(seen.size() - 1).size() == size) {
                    return seen.get(seen.size() - 1);
                }
                Thread.sleep(20);
            }
            throw new AssertionError("hints never reached " + size + " rows: " + seen);
        } finally {
            // Removing the observer in finally stops a forever observer from outliving the call,
            // whether it returns or throws.
            live.removeObserver(observer);
        }
    }

    @Test
    public void spotlightHintsAreStoredUpdatedAndRead() throws Exception {
        SpotlightHintDao dao = database.getSpotlightHintDao();
        ValueHistory history = new ValueHistory();
        history.addValue(100.0);
        onIo(() -> {
            dao.insert(new SpotlightTarget("functions", 0, 3, history));
            dao.insert(new SpotlightTarget("indicators", 1, 5, null));
            // The hint name is unique: a second insert under it is ignored.
            dao.insert(new SpotlightTarget("functions", 9, 9, null));
            return null;
        });

        List<SpotlightTarget> stored = hints(dao, 2);
        // The order of getAllHints rows is not relied on, so the functions row is picked by name.
        SpotlightTarget functions = stored.get(0).hintName.equals("functions") ? stored.get(0) : stored.get(1);
        // The ignored duplicate would have set 9 and 9, so these values show that the first insert
        // was kept.
        assertEquals(0, functions.showCount);
        assertEquals(3, functions.showMaxCount);
        assertEquals(100.0, functions.showTimes.getLastValue(), 0);

        ValueHistory later = new ValueHistory();
        later.addValue(100.0);
        later.addValue(125.5);
        onIo(() -> {
            dao.updateShowCount("functions", 1);
            dao.updateShowTimes("functions", later);
            // The order matters: the global reset comes first, and the later per-hint update
            // leaves indicators true while functions stays false.
            dao.resetNewSession(false);
            dao.updateNewSession("indicators", true);
            return null;
        });

        List<SpotlightTarget> updated = hints(dao, 2);
        for (SpotlightTarget hint : updated) {
            if (hint.hintName.equals("functions")) {
                assertEquals(1, hint.showCount);
                assertEquals(125.5, hint.getShowTimes().getLastValue(), 0);
                assertFalse(hint.isNewSession());
            } else {
                // The indicators hint was inserted with a null history, and the updates to
                // functions leave it null.
                assertNull(hint.getShowTimes());
                assertEquals(true, hint.isNewSession());
            }
        }
    }
}
