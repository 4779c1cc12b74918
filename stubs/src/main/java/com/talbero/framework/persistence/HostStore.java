package com.talbero.framework.persistence;

import com.talbero.argo.business.model.LocPosition;
import com.talbero.framework.portal.context.HostSettings;
import com.talbero.framework.util.AtomizedEnum;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the host stand-in: the in-memory store of terminal data that HibernateApi, the queries,
 * finders, managers and facades of the stand-in read and write. Entities are kept by gkey (unique
 * over the whole store). It is seeded from a data file: the "host.data" setting (a file path or a
 * class-path resource), by default the resource "host-data.txt". The format is in the README.
 */
public final class HostStore {
    /**
     * Host compound field ids mapped to the path of plain fields that gives their value.
     */
    public static final Map<String, String> PATHS = new HashMap<>();

    static {
        String[] paths = {"cvdCvId", "cvdCv.cvId", "vvdId", "cvdCv.cvId", "cvCvdgkey", "cvCvd.gkey", "vvdCvGkey", "cvdCv.gkey",
                "vvdVisitPhase", "cvdCv.cvVisitPhase", "cvdVisitPhase", "cvdCv.cvVisitPhase", "vvdVesselVesName", "vvdVessel.vesName",
                "vvdVesselVesStowageScheme", "vvdVessel.vesStowageScheme", "ufvUnitEqIsoCode", "ufvUnit.unitPrimaryEqtype",
                "unitActiveUfvGkey", "unitActiveUfv.gkey", "unitActiveUfvCasUnitReference", "unitActiveUfv.ufvCasUnitReference",
                "unitActiveFinalPlannedPositionSlot", "unitActiveUfv.ufvFinalPlannedPosition.posSlot",
                "workshiftPowName", "workshiftOwnerPow.pointofworkName", "abnGrandparentBin", "abnParentBin.abnParentBin"};
        for (int i = 0; i < paths.length; i += 2) {
            PATHS.put(paths[i], paths[i + 1]);
        }
        String[] ches = {"wiChe", "wiChe.", "wiItv", "wiItv.", "wiCheWaChe", "wiCheWorkAssignment.workassignmentChe.",
                "wiItvWaChe", "wiItvWorkAssignment.workassignmentChe."};
        String[] cheFields = {"ShortName", "cheShortName", "Kind", "cheKindEnum", "StatusEnum", "cheStatusEnum", "JobStepState",
                "cheJobStepState", "JobStepStateEnum", "cheJobStepState", "LastTime", "cheLastTime", "LastKnownLocPosName",
                "cheLastPosition", "LastKnownPosName", "cheLastPosition"};
        for (int i = 0; i < ches.length; i += 2) {
            for (int j = 0; j < cheFields.length; j += 2) {
                PATHS.put(ches[i] + cheFields[j], ches[i + 1] + cheFields[j + 1]);
            }
        }
    }

    private static final String[] ENTITY_PACKAGES = {"argo.business.model", "argo.business.reference",
            "argo.business.xps.model", "inventory.business.units", "inventory.business.moves", "vessel.business.operation",
            "vessel.business.schedule", "spatial.business.model", "yard.business.model", "services.business.event"};
    private static final String[] ENUM_PACKAGES = {"argo.business.atoms", "inventory.business.atoms", "vessel.business.atoms",
            "xpscache.business.atoms", "yard.business.atoms", "spatial.business.atoms", "framework.business.atoms",
            "crane.business.atoms"};
    private static final Pattern HEAD = Pattern.compile("^(\\w+)\\s+(\\d+)(.*)$");
    private static final Pattern FIELD = Pattern.compile("(\\w+)=(\"([^\"]*)\"|\\S+)");
    private static final Pattern NOW = Pattern.compile("now(([+-]\\d+)([mhd]))?");

    private static HostStore _instance;

    private final Map<Long, Entity> _entities = new LinkedHashMap<>();
    private long _lastGkey;

    private HostStore() {
    }

    public static synchronized HostStore get() {
        if (_instance == null) {
            String source = HostSettings.get("host.data");
            load(source == null ? "host-data.txt" : source);
        }
        return _instance;
    }

    /**
     * Replaces the store's contents with the data file at the given path or class-path resource.
     */
    public static synchronized void load(String inSource) {
        HostStore store = new HostStore();
        try (Reader reader = open(inSource)) {
            store.read(new BufferedReader(reader));
        } catch (IOException | ParseException e) {
            throw new IllegalStateException("Cannot read host data " + inSource + ": " + e.getMessage(), e);
        }
        _instance = store;
    }

    /**
     * Drops the store's contents; the next use reads the data file of the settings again.
     */
    public static synchronized void reset() {
        _instance = null;
    }

    private static Reader open(String inSource) throws IOException {
        File file = new File(inSource);
        if (file.isFile()) {
            return Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8);
        }
        InputStream in = HostStore.class.getClassLoader().getResourceAsStream(inSource);
        if (in == null) {
            throw new IOException("not found");
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private void read(BufferedReader inReader) throws IOException, ParseException {
        Map<Entity, Map<String, String>> raw = new LinkedHashMap<>();
        Map<String, String> current = null;
        String line;
        while ((line = inReader.readLine()) != null) {
            String text = line.trim();
            if (text.isEmpty() || text.startsWith("#")) {
                continue;
            }
            Matcher head = Character.isWhitespace(line.charAt(0)) ? null : HEAD.matcher(text);
            if (head != null && head.matches()) {
                Entity entity = newEntity(head.group(1));
                entity.setGkey(Long.valueOf(head.group(2)));
                add(entity);
                current = new LinkedHashMap<>();
                raw.put(entity, current);
                text = head.group(3);
            } else if (current == null || head != null) {
                throw new ParseException("entity line expected: " + line, 0);
            }
            Matcher field = FIELD.matcher(text);
            while (field.find()) {
                current.put(field.group(1), field.group(3) != null ? "\"" + field.group(3) : field.group(2));
            }
        }
        for (Map.Entry<Entity, Map<String, String>> e : raw.entrySet()) {
            for (Map.Entry<String, String> f : e.getValue().entrySet()) {
                e.getKey().set(f.getKey(), parseValue(f.getValue()));
            }
        }
    }

    private static Entity newEntity(String inName) {
        for (String pkg : ENTITY_PACKAGES) {
            try {
                return (Entity) Class.forName("com.talbero." + pkg + "." + inName).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // try the next package
            } catch (ReflectiveOperationException | ClassCastException e) {
                throw new IllegalStateException("Cannot make a " + inName, e);
            }
        }
        Entity entity = new Entity();
        entity.setEntityName(inName);
        return entity;
    }

    private Object parseValue(String inText) throws ParseException {
        if (inText.startsWith("\"")) {
            return inText.substring(1);
        }
        if (inText.startsWith("@")) {
            Entity target = _entities.get(Long.valueOf(inText.substring(1)));
            if (target == null) {
                throw new ParseException("no entity " + inText, 0);
            }
            return target;
        }
        if (inText.equals("true") || inText.equals("false")) {
            return Boolean.valueOf(inText);
        }
        if (inText.matches("-?\\d+")) {
            return Long.valueOf(inText);
        }
        if (inText.matches("-?\\d+\\.\\d+")) {
            return Double.valueOf(inText);
        }
        Matcher now = NOW.matcher(inText);
        if (now.matches()) {
            long amount = now.group(1) == null ? 0 : Long.parseLong(now.group(2));
            long unit = now.group(1) == null ? 0 : "m".equals(now.group(3)) ? 60000L : "h".equals(now.group(3)) ? 3600000L : 86400000L;
            return new Date(System.currentTimeMillis() + amount * unit);
        }
        if (inText.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d")) {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(inText);
        }
        if (inText.startsWith("pos:")) {
            String[] parts = inText.split(":", 4);
            return new LocPosition((com.talbero.argo.business.atoms.LocTypeEnum) enumValue("LocTypeEnum", parts[1]), parts[2], parts.length > 3 ? parts[3] : null);
        }
        int dot = inText.indexOf('.');
        if (dot > 0 && inText.substring(0, dot).endsWith("Enum")) {
            Object value = enumValue(inText.substring(0, dot), inText.substring(dot + 1));
            if (value == null) {
                throw new ParseException("unknown " + inText, 0);
            }
            return value;
        }
        return inText;
    }

    private static AtomizedEnum enumValue(String inEnumClass, String inKey) {
        for (String pkg : ENUM_PACKAGES) {
            try {
                return (AtomizedEnum) AtomizedEnum.getEnum(Class.forName("com.talbero." + pkg + "." + inEnumClass), inKey);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        return null;
    }

    // ---- reads and writes

    public synchronized Entity get(Long inGkey) {
        return inGkey == null ? null : _entities.get(inGkey);
    }

    /**
     * The entities of the given entity name: of a class of that simple name or a subclass of it, or
     * generic entities of that name.
     */
    public synchronized List<Entity> all(String inEntityName) {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : _entities.values()) {
            if (isA(entity, inEntityName)) {
                result.add(entity);
            }
        }
        return result;
    }

    static boolean isA(Entity inEntity, String inEntityName) {
        if (inEntity.getEntityName().equals(inEntityName)) {
            return true;
        }
        for (Class<?> c = inEntity.getClass(); c != Entity.class; c = c.getSuperclass()) {
            if (c.getSimpleName().equals(inEntityName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The entities of the class that pass the test, in store order.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> List<T> list(Class<T> inClass, Predicate<T> inTest) {
        List<T> result = new ArrayList<>();
        for (Entity entity : get().all(inClass.getSimpleName())) {
            if (inTest.test((T) entity)) {
                result.add((T) entity);
            }
        }
        return result;
    }

    /**
     * The first entity of the class whose field has the value (see same), or null.
     */
    public static <T extends Entity> T first(Class<T> inClass, String inFieldId, Object inValue) {
        List<T> found = list(inClass, e -> same(e.getFieldValue(inFieldId), inValue));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The entity of the class with the gkey, or null.
     */
    public static <T extends Entity> T find(Class<T> inClass, Object inGkey) {
        Entity entity = inGkey instanceof Number ? get().get(((Number) inGkey).longValue()) : null;
        return inClass.isInstance(entity) ? inClass.cast(entity) : null;
    }

    /**
     * Adds a new entity to the store, giving it the next free gkey.
     */
    public synchronized <T extends Entity> T add(T inEntity) {
        if (inEntity.getGkey() == null) {
            inEntity.setGkey(_lastGkey + 1);
        }
        _lastGkey = Math.max(_lastGkey, inEntity.getGkey());
        _entities.put(inEntity.getGkey(), inEntity);
        return inEntity;
    }

    public synchronized void remove(Entity inEntity) {
        _entities.remove(inEntity.getGkey());
    }

    // ---- values

    /**
     * The value at the path below a value: the path's field of an entity (or position), the entry of
     * a map, or, for a collection, the values for each element.
     */
    public static Object valueAt(Object inValue, String inPath) {
        if (inValue instanceof Entity) {
            return ((Entity) inValue).getFieldValue(inPath);
        }
        if (inValue instanceof Map) {
            int dot = inPath.indexOf('.');
            return dot < 0 ? ((Map<?, ?>) inValue).get(inPath) : valueAt(((Map<?, ?>) inValue).get(inPath.substring(0, dot)), inPath.substring(dot + 1));
        }
        if (inValue instanceof Collection) {
            List<Object> values = new ArrayList<>();
            for (Object element : (Collection<?>) inValue) {
                values.add(valueAt(element, inPath));
            }
            return values;
        }
        return null;
    }

    /**
     * Whether two values are the same for a query: an entity matches its gkey, numbers match by
     * value, an atomized enum matches its key.
     */
    public static boolean same(Object inA, Object inB) {
        Object a = plain(inA);
        Object b = plain(inB);
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue() && ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b) || b != null && a.toString().equals(b.toString()) && (a instanceof AtomizedEnum || b instanceof AtomizedEnum);
    }

    /**
     * An entity as its gkey, any other value as it is.
     */
    public static Object plain(Object inValue) {
        return inValue instanceof Entity && !(inValue instanceof LocPosition) ? ((Entity) inValue).getGkey() : inValue;
    }
}
