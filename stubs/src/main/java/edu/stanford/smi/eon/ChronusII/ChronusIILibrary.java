/* Stand-in for the guideline engine's temporal database library (edu.stanford.smi.eon.ChronusII, not served).
 * Works on an embedded H2 database over JDBC. */
package edu.stanford.smi.eon.ChronusII;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A temporal table T keeps its rows in T (last column validID) and their valid times in T_V
 * (validID, beginning, finish). Commands:
 * <ul>
 * <li>TEMPORAL INSERT INTO T VALID INSTANT('t') | PERIOD('b', 'f') VALUES (...): the row and its
 * valid time ('+' is open end, '-' open beginning);</li>
 * <li>TEMPORAL SELECT cols FROM T ...: the rows with their valid times, latest first;</li>
 * <li>any other command is passed to the database (two index statements of another dialect are
 * put in its form); an update gives an empty result.</li>
 * </ul>
 * A database name that is no JDBC URL names the H2 database db/NAME under the working folder; when
 * it does not exist yet and db/NAME.sql does, that script creates it.
 */
public class ChronusIILibrary {
    private static final Pattern TEMPORAL_INSERT = Pattern.compile(
            "(?is)^\\s*TEMPORAL\\s+INSERT\\s+INTO\\s+(\\w+)\\s+VALID\\s+(INSTANT|PERIOD)\\s*\\((.*?)\\)\\s*VALUES\\s*(\\(.*\\))\\s*$");
    private static final Pattern TEMPORAL_SELECT = Pattern.compile(
            "(?is)^\\s*TEMPORAL\\s+SELECT\\s+(.*?)\\s+FROM\\s+(\\w+)(.*)$");
    private static final Pattern DROP_INDEX = Pattern.compile("(?is)^\\s*drop\\s+index\\s+(?:\\w+\\.)?(\\w+)\\s*$");
    private static final Pattern CLUSTERED = Pattern.compile("(?is)^(\\s*create\\s+)clustered\\s+(index.*)$");
    private static final String FOREVER = "9999-12-31 00:00:00";
    private static final String DAWN = "1900-01-01 00:00:00";
    private static final String NON_KEYWORDS = ";NON_KEYWORDS=VALUE,NUMBER,TYPE,ACTION,CONDITION,YEAR,MONTH,DAY";

    private static long printTime = System.currentTimeMillis();

    protected Connection connection;
    private String url;
    private String user;
    private String password;

    public ChronusIILibrary() {
    }

    public void openDatabase(String database) throws ChronusException {
        openDatabase(database, "sa", "");
    }

    public void openDatabase(String database, String user, String password) throws ChronusException {
        this.user = user;
        this.password = password;
        File script = null;
        if (database.startsWith("jdbc:")) {
            url = database;
        } else {
            File base = new File("db", database);
            if (!new File(base.getPath() + ".mv.db").exists() && new File(base.getPath() + ".sql").exists()) {
                script = new File(base.getPath() + ".sql");
            }
            url = "jdbc:h2:" + base.getAbsolutePath() + NON_KEYWORDS;
        }
        connect();
        if (script != null) {
            try (Statement st = connection.createStatement()) {
                st.execute("RUNSCRIPT FROM '" + script.getAbsolutePath().replace("'", "''") + "'");
            } catch (SQLException e) {
                throw new ChronusException("Cannot create " + database + " from " + script, e);
            }
        }
    }

    private void connect() throws ChronusException {
        try {
            connection = DriverManager.getConnection(url, user, password);
        } catch (SQLException e) {
            throw new ChronusException("Cannot open database " + url, e);
        }
    }

    public void closeDatabase() throws ChronusException {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException e) {
            throw new ChronusException("Cannot close database", e);
        }
    }

    /** Opens the connection again when it was lost. */
    public void checkDatabaseConnection() throws ChronusException {
        try {
            if (connection == null) {
                throw new ChronusException("No database open");
            }
            if (connection.isClosed() || !connection.isValid(5)) {
                connect();
            }
        } catch (SQLException e) {
            throw new ChronusException("Database connection lost", e);
        }
    }

    public void resetPrintTime() {
        printTime = System.currentTimeMillis();
    }

    public static void printException(Exception e) {
        System.err.println("[" + (System.currentTimeMillis() - printTime) + " ms] " + e);
        for (Throwable c = e.getCause(); c != null; c = c.getCause()) {
            System.err.println("  caused by " + c);
        }
    }

    public TemporalResult processCommand(String command) throws ChronusException {
        if (connection == null) {
            throw new ChronusException("No database open");
        }
        try {
            Matcher m = TEMPORAL_INSERT.matcher(command);
            if (m.matches()) {
                return temporalInsert(m.group(1), m.group(2), m.group(3), m.group(4));
            }
            m = TEMPORAL_SELECT.matcher(command);
            if (m.matches()) {
                return temporalSelect(m.group(1), m.group(2), m.group(3));
            }
            m = DROP_INDEX.matcher(command);
            if (m.matches()) {
                command = "DROP INDEX IF EXISTS " + m.group(1);
            }
            m = CLUSTERED.matcher(command);
            if (m.matches()) {
                command = m.group(1) + m.group(2);
            }
            return execute(command, false);
        } catch (SQLException e) {
            throw new ChronusException(e.getMessage() + " in: " + command, e);
        }
    }

    /** A query whose values are given as parameters; "beginning" and "finish" columns make it temporal. */
    public TemporalResult query(String sql, Object... params) throws ChronusException {
        if (connection == null) {
            throw new ChronusException("No database open");
        }
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return new Rows(read(rs), true);
            }
        } catch (SQLException e) {
            throw new ChronusException(e.getMessage() + " in: " + sql, e);
        }
    }

    private TemporalResult execute(String sql, boolean temporal) throws SQLException {
        try (Statement st = connection.createStatement()) {
            if (!st.execute(sql)) {
                return new Rows(new ArrayList(), temporal);
            }
            try (ResultSet rs = st.getResultSet()) {
                return new Rows(read(rs), temporal);
            }
        }
    }

    private boolean hasTable(String table) throws SQLException {
        try (ResultSet rs = connection.getMetaData().getTables(null, null, table.toUpperCase(Locale.ROOT), null)) {
            return rs.next();
        }
    }

    private TemporalResult temporalSelect(String columns, String table, String rest) throws SQLException {
        String v = table + "_V";
        if (!hasTable(v)) {
            return execute("SELECT " + columns + " FROM " + table + rest, true);
        }
        String cols = columns.trim().equals("*") ? table + ".*" : columns;
        String order = rest.toUpperCase(Locale.ROOT).contains("ORDER BY") ? "" : " ORDER BY " + v + ".beginning DESC";
        String where = rest.trim().isEmpty() ? "" : " " + rest.trim();
        return execute("SELECT " + cols + ", " + v + ".beginning AS CHRONUS_BEGINNING, " + v + ".finish AS CHRONUS_FINISH FROM "
                + table + " JOIN " + v + " ON " + table + ".validID = " + v + ".validID" + where + order, true);
    }

    private TemporalResult temporalInsert(String table, String kind, String times, String values) throws SQLException {
        List<String> t = splitQuoted(times);
        String begin = time(t.get(0), DAWN);
        String end = kind.equalsIgnoreCase("INSTANT") ? begin : time(t.size() > 1 ? t.get(1) : "+", FOREVER);
        String v = table + "_V";
        int id;
        try (Statement st = connection.createStatement();
                ResultSet rs = st.executeQuery("SELECT COALESCE(MAX(validID), 0) + 1 FROM " + v)) {
            rs.next();
            id = rs.getInt(1);
        }
        String row = values.trim();
        try (Statement st = connection.createStatement()) {
            st.executeUpdate("INSERT INTO " + table + " VALUES " + row.substring(0, row.length() - 1) + ", " + id + ")");
        }
        try (PreparedStatement ps = connection.prepareStatement("INSERT INTO " + v + " (validID, beginning, finish) VALUES (?, ?, ?)")) {
            ps.setInt(1, id);
            ps.setTimestamp(2, timestamp(begin));
            ps.setTimestamp(3, timestamp(end));
            ps.executeUpdate();
        }
        return new Rows(new ArrayList(), false);
    }

    private static String time(String quoted, String open) {
        String s = quoted.trim();
        if (s.startsWith("'") && s.endsWith("'") && s.length() >= 2) {
            s = s.substring(1, s.length() - 1).replace("''", "'");
        }
        s = s.trim();
        return s.equals("+") || s.equals("-") || s.isEmpty() ? open : s;
    }

    private static Timestamp timestamp(String text) {
        return new Timestamp(Granularity.datetime2Date(text).getTime());
    }

    private static List<String> splitQuoted(String text) {
        List<String> parts = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (char c : text.toCharArray()) {
            if (c == '\'') {
                quoted = !quoted;
            }
            if (c == ',' && !quoted) {
                parts.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        parts.add(cur.toString());
        return parts;
    }

    private static List read(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        List rows = new ArrayList();
        while (rs.next()) {
            Object[] row = new Object[n];
            for (int i = 0; i < n; i++) {
                row[i] = rs.getObject(i + 1);
            }
            Map<String, Object> named = new HashMap<>();
            for (int i = n - 1; i >= 0; i--) {
                named.put(md.getColumnLabel(i + 1).toUpperCase(Locale.ROOT), row[i]);
            }
            rows.add(new Object[] {row, named});
        }
        return rows;
    }

    /** The rows of one result, read at once. */
    private static class Rows implements TemporalResult {
        private final List rows;
        private final boolean temporal;
        private int index = -1;

        Rows(List rows, boolean temporal) {
            this.rows = rows;
            this.temporal = temporal;
        }

        public boolean next() {
            index++;
            return index < rows.size();
        }

        private Object value(String column) {
            return ((Map) ((Object[]) rows.get(index))[1]).get(column.toUpperCase(Locale.ROOT));
        }

        public String getString(String column) {
            Object o = value(column);
            return o == null ? null : o.toString();
        }

        public String getString(int column) {
            Object o = ((Object[]) ((Object[]) rows.get(index))[0])[column - 1];
            return o == null ? null : o.toString();
        }

        public int getInt(String column) {
            Object o = value(column);
            if (o instanceof Number) {
                return ((Number) o).intValue();
            }
            return o == null || o.toString().trim().isEmpty() ? 0 : (int) Double.parseDouble(o.toString().trim());
        }

        public float getFloat(String column) {
            Object o = value(column);
            if (o instanceof Number) {
                return ((Number) o).floatValue();
            }
            return o == null || o.toString().trim().isEmpty() ? 0 : Float.parseFloat(o.toString().trim());
        }

        public Date getDate(String column) {
            Object o = value(column);
            if (o == null) {
                return null;
            }
            if (o instanceof Date) {
                return new Date(((Date) o).getTime());
            }
            return Granularity.datetime2Date(o.toString());
        }

        public List getValidTime() {
            List times = new ArrayList();
            String b = ((Map) ((Object[]) rows.get(index))[1]).containsKey("CHRONUS_BEGINNING") ? "CHRONUS_BEGINNING" : "BEGINNING";
            String f = b.equals("BEGINNING") ? "FINISH" : "CHRONUS_FINISH";
            if (temporal && value(b) != null) {
                final Date begin = getDate(b);
                final Date end = getDate(f);
                times.add((Instant) () -> begin);
                if (end != null && !end.equals(begin)) {
                    times.add((Instant) () -> end);
                }
            }
            return times;
        }

        public void close() {
        }
    }
}
