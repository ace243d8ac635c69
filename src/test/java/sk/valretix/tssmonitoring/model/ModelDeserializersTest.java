/*
 * Checks that JSON bodies shaped like the API's responses parse into the model classes, and that
 * the models expose the values derived from that JSON. Every test wraps a data fragment in the
 * response envelope with body(), parses it with the shared gson into a response type, and asserts
 * on the getters. Some tests check derived values such as fuel text, element types, positions,
 * durations and dates. One test also round-trips parsed units through ObjectSerializer. The tests
 * share only the gson field and the UNIT and BARE_UNIT constants, and none of them changes shared
 * state, so they can run in any order.
 */
package sk.valretix.tssmonitoring.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.view.ObjectSerializer;
import modules.ApiModule;
import modules.GsonProvider;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import sk.valretix.tssmonitoring.model.Currencies.Currencies;
import sk.valretix.tssmonitoring.model.Currencies.Currency;
import sk.valretix.tssmonitoring.model.Drives.Drive;
import sk.valretix.tssmonitoring.model.Drives.DriveState;
import sk.valretix.tssmonitoring.model.Drives.Drives;
import sk.valretix.tssmonitoring.model.Drives.DrivesResponse;
import sk.valretix.tssmonitoring.model.Drives.OnlineDrive;
import sk.valretix.tssmonitoring.model.Drives.Pause;
import sk.valretix.tssmonitoring.model.Drives.PermissionDrives;
import sk.valretix.tssmonitoring.model.Drives.Stop;
import sk.valretix.tssmonitoring.model.DrivesDetail.DriveDetail;
import sk.valretix.tssmonitoring.model.DrivesDetail.DriveDetailResponse;
import sk.valretix.tssmonitoring.model.Fuelings.Fueling;
import sk.valretix.tssmonitoring.model.Fuelings.Fuelings;
import sk.valretix.tssmonitoring.model.Notifications.Notification;
import sk.valretix.tssmonitoring.model.Notifications.Notifications;
import sk.valretix.tssmonitoring.model.Products.Product;
import sk.valretix.tssmonitoring.model.Products.Products;
import sk.valretix.tssmonitoring.model.Quantities.Quantities;
import sk.valretix.tssmonitoring.model.Quantities.Quantity;
import sk.valretix.tssmonitoring.model.Units.OnlineIndex;
import sk.valretix.tssmonitoring.model.Units.Unit;

/**
 * Reads API bodies through the Gson that the app's DI graph builds (modules.GsonProvider over ApiModule).
 */
@RunWith(RobolectricTestRunner.class)
public class ModelDeserializersTest {

    /**
     * Built for each test instance from a fresh ApiModule, so every parse here uses exactly the
     * configuration GsonProvider returns, with nothing added for the test.
     */
    private final Gson gson = GsonProvider.provideGson(new ApiModule());

    /**
     * Puts the fragment verbatim under response.data, next to a status code of 0, so data must
     * already be valid JSON; body("[]") gives {"response":{"status":{"code":0},"data":[]}}.
     */
    private static String body(String data) {
        return "{\"response\":{\"status\":{\"code\":0},\"data\":" + data + "}}";
    }

    /**
     * A fully populated unit: IGN and BPSET as the strings "1" and "0", both fuel fields, a
     * two-point drive track, a Bluetooth channel with response patterns, one function, a
     * person-typed and a text-typed line, and one indicator.
     */
    private static final String UNIT = "{\"fk_unit_id\":\"u1\",\"gps_speed\":54,\"fk_center_id\":\"c1\","
            + "\"master_driver\":{\"name\":\"Jan\",\"surname\":\"Novak\"},"
            + "\"IGN\":\"1\",\"BPSET\":\"0\",\"CANFUELLL\":\"42\",\"CANFUELLP\":\"80\","
            + "\"gps_point_coordinates\":{\"lat\":48.15,\"lng\":17.11},"
            + "\"units_info\":{\"vehicle_registration\":\"BA123AB\",\"car_icon\":\"truck.svg\",\"name\":\"Truck 1\"},"
            + "\"channels\":{\"bluetooth4_uart_sec0\":{\"device_name\":\"TSS\",\"auth_cmd_respond_re\":\"OK.*\",\"check_cmd_respond_re\":\"ST=[01]\"}},"
            + "\"drive\":{\"data\":[{\"gps_point_coordinates\":{\"lat\":48.1,\"lng\":17.0}},{\"gps_point_coordinates\":{\"lat\":48.2,\"lng\":17.2}}]},"
            + "\"functions\":[{\"function_id\":\"f1\",\"used_channels\":[\"bluetooth4_uart_sec0\"],\"function_state_id_resolver\":{\"id\":\"on\",\"type\":\"literal\"}}],"
            + "\"lines\":[{\"key\":\"Driver\",\"type\":\"person\",\"value\":{\"name\":\"Eva\",\"surname\":\"Mala\",\"phone\":\"+421900\"}},"
            + "{\"key\":\"Speed\",\"type\":\"text\",\"value\":\"54 km/h\"}],"
            + "\"indicators\":[{\"value\":\"12.4 V\",\"icon\":\"http://icons/battery.svg\"}]}";

    /**
     * A minimal unit with no IGN, BPSET, coordinates, drive or channels and only CANFUELLP, used
     * to check what the model falls back to.
     */
    private static final String BARE_UNIT = "{\"fk_unit_id\":\"u2\",\"functions\":[],\"CANFUELLP\":\"80\"}";

    @Test
    public void onlineIndexReadsUnitsWithTheirDerivedFields() {
        // Both fixtures go into one data array, so index 0 is UNIT and index 1 is BARE_UNIT in the
        // parsed list.
        OnlineIndex index = gson.fromJson(body("[" + UNIT + "," + BARE_UNIT + "]"), OnlineIndex.class);
        ArrayList<Unit> units = index.getResponse().getData();
        assertEquals(0, (int) index.getResponse().getStatus().getCode());
        Unit unit = units.get(0);

        assertEquals("u1", unit.getId());
        assertEquals("Novak", unit.getDriver().getSurname());
        // The string "1" reads as element type 1 and "0" as 0, while the bare unit's missing flags
        // read as 4 below.
        assertEquals(1, unit.getIgn().getElementType());
        assertEquals(0, unit.getBpSet().getElementType());
        assertEquals(48.15, unit.getPosition().latitude, 1e-9);
        assertEquals(17.11, unit.getPosition().longitude, 1e-9);
        assertEquals("BA123AB", unit.getVehicleRegistration());
        assertEquals("Truck 1", unit.getName());
        // With both fuel fields present the result comes from CANFUELLL, so 42 gives "42 l"; the
        // bare unit has only CANFUELLP 80 and gives "80 %".
        assertEquals("42 l", unit.getFuel());
        assertEquals(2, unit.getCoordinates().size());
        // A unit with a channels block gives Boolean.FALSE and the bare unit without one gives
        // null, so the value has three states.
        assertEquals(Boolean.FALSE, unit.getBluetooth());
        assertEquals("OK.*", unit.getChannels().getBluetooth4Uart().authCmdRespondRe);
        assertEquals("ST=[01]", unit.getChannels().getBluetooth4Uart().checkCmdRespondRe);
        assertEquals("literal", unit.getFunctions().get(0).getStateResolver().getType());
        // A person-typed line exposes its object through getValueObj and leaves getValueStr null;
        // a text-typed line carries its string in getValueStr.
        assertEquals("+421900", unit.getLines().get(0).getValueObj().getPhone());
        assertNull(unit.getLines().get(0).getValueStr());
        assertEquals("54 km/h", unit.getLines().get(1).getValueStr());
        assertEquals("12.4 V", unit.getIndicators().get(0).getValue());

        Unit bare = units.get(1);
        assertEquals(4, bare.getIgn().getElementType());
        assertEquals(4, bare.getBpSet().getElementType());
        // Without gps_point_coordinates the location stays null, and without a drive
        // getCoordinates is an empty list rather than null.
        assertNull(bare.getLocation());
        assertEquals("80 %", bare.getFuel());
        assertTrue(bare.getCoordinates().isEmpty());
        assertNull(bare.getBluetooth());
    }

    @Test
    public void responsePatternsAreReadAsTheTextTheyEncode() {
        // The Java literal builds JSON whose string escapes decode to AUTH=OK, one backslash, s
        // and a double quote; the assertions check the model keeps exactly that text and does not
        // unescape the backslash a second time.
        String unit = "{\"fk_unit_id\":\"u3\",\"functions\":[],\"channels\":{\"bluetooth4_uart_sec0\":"
                + "{\"device_name\":\"TSS\",\"auth_cmd_respond_re\":\"AUTH=OK\\\\s\\\"\",\"check_cmd_respond_re\":\"ST=\\\\d\"}}}";
        Unit read = gson.fromJson(body("[" + unit + "]"), OnlineIndex.class).getResponse().getData().get(0);
        assertEquals("AUTH=OK\\s\"", read.getChannels().getBluetooth4Uart().getAuthCmdRespondRe());
        assertEquals("ST=\\d", read.getChannels().getBluetooth4Uart().getCheckCmdRespondRe());
    }

    @Test
    public void unitKeepsItsLocationThroughJavaSerialization() throws Exception {
        // The same two-unit parse is then written with ObjectSerializer.serialize and read back
        // with deserialize, the pair the push-message test also uses to read stored units.
        OnlineIndex index = gson.fromJson(body("[" + UNIT + "," + BARE_UNIT + "]"), OnlineIndex.class);

        @SuppressWarnings("unchecked")
        ArrayList<Unit> copy = (ArrayList<Unit>) ObjectSerializer.deserialize(ObjectSerializer.serialize(index.getResponse().getData()));

        // Position, track size, driver and a null location must all come through the round trip
        // unchanged.
        assertEquals(index.getResponse().getData().get(0).getPosition(), copy.get(0).getPosition());
        assertEquals(2, copy.get(0).getCoordinates().size());
        assertEquals("Jan", copy.get(0).getDriver().getName());
        assertNull(copy.get(1).getLocation());
    }

    @Test
    public void drivesKeepOrderTypesAndValues() {
        String data = "[{\"type\":\"drive\",\"pk_report_id\":\"r1\",\"drive_time\":3600,\"has_gps\":true,"
                + "\"start_geo_localization\":\"Bratislava\",\"end_geo_localization\":\"Trnava\",\"drive_length\":52.5,"
                + "\"start_timestamp\":1600000000,\"end_timestamp\":1600003600,\"driver\":{\"name\":\"Jan\",\"surname\":\"Novak\"},"
                + "\"drive_type\":\"bussiness\",\"average_speed\":52,\"max_speed\":90,\"consumption\":7.5,\"permissions\":[\"Edit\",\"Edit.Note\"]},"
                + "{\"type\":\"stop\",\"time\":600,\"has_gps\":true,\"geo_localization\":\"Trnava\",\"gps\":{\"lat\":48.37,\"lng\":17.58},"
                + "\"timestamp\":1600003600,\"fuel_import\":\"1\",\"counter\":1},"
                + "{\"type\":\"pause\",\"time\":120,\"has_gps\":false,\"start_geo_localization\":\"Trnava\",\"drive_length\":0.3,"
                + "\"start_timestamp\":1600004200,\"fuel_import\":\"\",\"counter\":2,\"time_color\":\"#ff0000\"},"
                + "{\"type\":\"unknown\"},"
                + "{\"type\":\"online_drive\",\"has_gps\":true,\"pk_report_id\":\"r2\",\"start_timestamp\":1600005000,\"drive_type\":\"private\"}]";

        Drives drives = gson.fromJson(body(data), Drives.class);
        List<DriveState> states = drives.getResponse().getDriveStates();

        assertEquals(0, (int) drives.getResponse().getStatus().getCode());
        // The entry of type unknown is dropped, which leaves four states in input order; that is
        // why the online drive is read at index 3 and not 4.
        assertEquals(4, states.size());
        Drive drive = (Drive) states.get(0);
        assertEquals("r1", drive.getId());
        // drive_time 3600 seconds gives one hour, and the drive_type string bussiness maps to 0,
        // while private on the online drive maps to 1.
        assertEquals(Duration.ofHours(1), drive.getDuration());
        assertEquals(0, (int) drive.getDriveType());
        // end_timestamp is in epoch seconds: 1600003600 is the start 1600000000 plus the
        // 3600-second drive.
        assertEquals(Instant.ofEpochSecond(1600003600), drive.getEndDateTime().toInstant());
        assertEquals("Novak", drive.getDriver().getSurname());
        // The permission list ["Edit","Edit.Note"] has to yield PermissionDrives.NOTE, so the
        // dotted name is mapped too.
        assertTrue(drive.getPermissionsDrives().contains(PermissionDrives.NOTE));
        Stop stop = (Stop) states.get(1);
        // fuel_import "1" makes hasFueling true; the pause sends an empty fuel_import instead.
        assertTrue(stop.hasFueling());
        // The stop's gps object becomes a Location that is compared by value.
        assertEquals(new Location(48.37, 17.58), stop.getLocation());
        Pause pause = (Pause) states.get(2);
        // time 120 seconds gives two minutes.
        assertEquals(Duration.ofMinutes(2), pause.getDuration());
        // The common type code for online_drive is 3; casting to OnlineDrive then exposes its own
        // drive type.
        assertEquals(3, states.get(3).getType());
        assertEquals(1, (int) ((OnlineDrive) states.get(3)).getDriveType());
    }

    @Test
    public void driveDetailMapsEachDeviceToItsPoints() {
        // The data is an object keyed by device id, each value a list of points; dev2's empty
        // array must come back as an empty list, not null.
        String data = "{\"dev1\":[{\"gps_point_coordinates\":{\"lat\":48.1,\"lng\":17.1}},{\"gps_point_coordinates\":{\"lat\":48.2,\"lng\":17.2}}],"
                + "\"dev2\":[]}";

        DriveDetail detail = gson.fromJson(body(data), DriveDetail.class);

        assertEquals(2, detail.getResponse().getData().get("dev1").size());
        // Each point's gps_point_coordinates becomes a Location, so the second dev1 entry equals
        // Location(48.2, 17.2).
        assertEquals(new Location(48.2, 17.2), detail.getResponse().getData().get("dev1").get(1));
        assertTrue(detail.getResponse().getData().get("dev2").isEmpty());
    }

    @Test
    public void fuelingsReadTheEpochTimestamp() {
        // date_timestamp_ts is a string of epoch seconds, not a number, yet it is still read as
        // the instant 1600000000.
        String data = "[{\"pk_fuel_cards_data_id\":\"f1\",\"products_lang_title\":\"Diesel\",\"price\":1.55,"
                + "\"currencys_shortcut\":\"EUR\",\"quantity\":40.5,\"quantitys_shortcut\":\"l\",\"date_timestamp_ts\":\"1600000000\"}]";

        Fuelings fuelings = gson.fromJson(body(data), Fuelings.class);
        Fueling fueling = fuelings.getResponse().getData().get(0);

        assertEquals(Instant.ofEpochSecond(1600000000), fueling.getDateTime().toInstant());
        assertEquals("Diesel", fueling.getProductsLangTitle());
        assertEquals(40.5, fueling.getQuantity(), 1e-9);
    }

    @Test
    public void notificationsReadDateLocationAndUnitInfo() {
        // The first timestamp has a +01:00 offset, so 10:00 local is 09:00 UTC as asserted; the
        // second uses Z and sets gps_point_coordinates to an explicit null.
        String data = "[{\"fk_unit_id\":\"u1\",\"pk_event_id\":7,\"title\":\"Ignition\",\"level\":\"warning\",\"opened\":false,"
                + "\"event_timestamp\":\"2021-03-01T10:00:00+01:00\",\"gps_point_coordinates\":{\"lat\":48.1,\"lng\":17.1},"
                + "\"units_info\":{\"vehicle_registration\":\"BA123AB\",\"name\":null}},"
                + "{\"fk_unit_id\":\"u2\",\"pk_event_id\":8,\"opened\":true,\"event_timestamp\":\"2021-03-02T10:00:00Z\",\"gps_point_coordinates\":null}]";

        Notifications notifications = gson.fromJson(body(data), Notifications.class);
        List<Notification> list = notifications.getResponse().getData();

        assertEquals(Instant.parse("2021-03-01T09:00:00Z"), list.get(0).getDateTime().toInstant());
        assertEquals(new Location(48.1, 17.1), list.get(0).getLocation());
        assertEquals("BA123AB", list.get(0).getVehicleRegistration());
        // units_info.name is JSON null and stays null rather than turning into a string.
        assertNull(list.get(0).getName());
        assertEquals(7, (int) list.get(0).getEventId());
        assertNull(list.get(1).getLocation());
        assertTrue(list.get(1).isOpened());
        // Two notifications that differ in unit, event id and opened state are not equal.
        assertFalse(list.get(0).equals(list.get(1)));
    }

    @Test
    public void codebooksTakeTheirTitlesFromTheLanguageBlock() {
        // Each codebook takes its title from its nested language object (products_lang,
        // quantitys_lang, currencys_lang), while id and shortcut come from the top level.
        Products products = gson.fromJson(body("[{\"pk_product_id\":\"p1\",\"shortcut\":\"D\",\"products_lang\":{\"title\":\"Diesel\"}}]"), Products.class);
        Quantities quantities = gson.fromJson(body("[{\"pk_quantity_id\":\"q1\",\"shortcut\":\"l\",\"quantitys_lang\":{\"title\":\"Litre\"}}]"), Quantities.class);
        Currencies currencies = gson.fromJson(body("[{\"pk_currency_id\":\"c1\",\"shortcut\":\"EUR\",\"currencys_lang\":{\"title\":\"Euro\"}}]"), Currencies.class);

        assertEquals("Diesel", products.getResponse().getData().get(0).getTitle());
        assertEquals("p1", products.getResponse().getData().get(0).getId());
        assertEquals("Litre", quantities.getResponse().getData().get(0).getTitle());
        assertEquals("EUR", currencies.getResponse().getData().get(0).getShortcut());
        assertEquals("Euro", currencies.getResponse().getData().get(0).getTitle());
    }
}
