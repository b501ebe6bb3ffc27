/*
 * Stand-in for the app's server, which can't be had here; for local runs and tests.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Function;

public class StubServer {
    static final DateTimeFormatter INICIO = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter FECHA_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final Gson GSON = new Gson();

    static class Fallo extends RuntimeException {
        final int codigo;

        Fallo(int codigo, String mensaje) {
            super(mensaje);
            this.codigo = codigo;
        }
    }

    static class Datos {
        String user, pass, token;
        boolean admin;
        List<Hidrante> hidrantes;
        List<Estacion> estaciones;
        List<Incidencia> incidencias;
    }

    static class Hidrante {
        int id, gsm;
        String nombre, sector;
        boolean conectado, presion;
        double superficie, caudal, cuota;
        JsonObject alarma;
        JsonArray turnos;
        List<Unidad> unidades;
        List<Valvula> valvulas;
        List<Riego> riegos;
    }

    static class Unidad {
        int idUriego;
        String nombre;
    }

    static class Valvula {
        int idValvula;
        String nombre;
        boolean terciaria, abierta, pendiente;
    }

    static class Riego {
        int dias, hora, duracion;
        transient LocalDateTime inicio;

        LocalDateTime fin() {
            return inicio.plusHours(duracion);
        }
    }

    static class Estacion {
        int id;
        String nombre;
        double lat, lng;
        List<Lectura> lecturas;
        transient TreeMap<LocalDateTime, Double> serie = new TreeMap<>();
    }

    static class Lectura {
        int horasAtras;
        double valor;
    }

    static class Incidencia {
        int idIncidencia;
        String descripcion;
        Integer valor;
    }

    private final Datos datos;
    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, Object>> rutas = new HashMap<>();

    private StubServer(Datos datos, int port) throws IOException {
        this.datos = datos;
        rutas.put("login", this::login);
        rutas.put("getHidrantesSiguiente", this::hidrantes);
        rutas.put("incidenciasSinValorar", this::incidenciasSinValorar);
        rutas.put("guardarValoracion", this::guardarValoracion);
        rutas.put("getEstacionesHidrante", this::estaciones);
        rutas.put("leerPubliometros", this::lecturas);
        rutas.put("getListadoRiegos", this::listadoRiegos);
        rutas.put("getResumenConsumosHidrante", this::resumenConsumos);
        rutas.put("getValvulas", f -> hidrante(f, "idHidrante").valvulas);
        rutas.put("maniobraManual", this::maniobra);
        rutas.put("getRiegoMes", this::riegoMes);
        rutas.put("getTurnosRiego", f -> hidrante(f, "idHidrante").turnos);
        rutas.put("getCaudales", this::caudales);
        rutas.put("getCnfAlarm", f -> hidrante(f, "HydrantId").alarma);
        rutas.put("setCnfAlarm", this::guardarAlarma);
        rutas.put("leerUdR", f -> hidrante(f, "idHidrante").unidades);
        rutas.put("solicitarPeticion", this::solicitarPeticion);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::atender);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))),
                StandardCharsets.UTF_8);
        Datos datos = GSON.fromJson(json, Datos.class);
        LocalDateTime ahora = LocalDateTime.now();
        for (Hidrante h : datos.hidrantes)
            for (Riego r : h.riegos)
                r.inicio = ahora.toLocalDate().plusDays(r.dias).atTime(r.hora, 0);
        for (Estacion e : datos.estaciones)
            for (Lectura l : e.lecturas)
                e.serie.put(ahora.truncatedTo(ChronoUnit.HOURS).minusHours(l.horasAtras), l.valor);
        return new StubServer(datos, port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
        System.out.println("http://127.0.0.1:" + start(port).port() + "/");
    }

    private void atender(HttpExchange ex) throws IOException {
        int codigo = 200;
        String tipo = "application/json", cuerpo;
        try {
            String ruta = ex.getRequestURI().getPath(), op = ruta.substring(ruta.lastIndexOf('/') + 1);
            Function<Map<String, String>, Object> accion = rutas.get(op);
            if (accion == null)
                throw new Fallo(404, "No existe");
            Map<String, String> f = formulario(ex);
            String token = f.get(op.equals("incidenciasSinValorar") || op.equals("guardarValoracion") ? "token" : "userToken");
            if (!op.equals("login") && !datos.token.equals(token))
                throw new Fallo(401, "Token no válido");
            cuerpo = GSON.toJson(accion.apply(f));
        } catch (Fallo e) {
            codigo = e.codigo;
            tipo = "text/plain";
            cuerpo = e.getMessage();
        } catch (RuntimeException e) {
            codigo = 400;
            tipo = "text/plain";
            cuerpo = "Petición no válida";
        }
        byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", tipo + "; charset=utf-8");
        ex.sendResponseHeaders(codigo, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> formulario(HttpExchange ex) throws IOException {
        Scanner sc = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        Map<String, String> f = new HashMap<>();
        for (String par : (sc.hasNext() ? sc.next() : "").split("&")) {
            int i = par.indexOf('=');
            if (i > 0)
                f.put(URLDecoder.decode(par.substring(0, i), "UTF-8"), URLDecoder.decode(par.substring(i + 1), "UTF-8"));
        }
        return f;
    }

    private static Map<String, Object> obj(Object... claveValor) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < claveValor.length; i += 2)
            m.put((String) claveValor[i], claveValor[i + 1]);
        return m;
    }

    private static int num(Map<String, String> f, String clave) {
        return Integer.parseInt(f.get(clave).trim());
    }

    private static LocalDateTime fecha(Map<String, String> f, String hora, String dia, String mes, String anio) {
        return LocalDateTime.of(num(f, anio), num(f, mes), num(f, dia), num(f, hora), 0);
    }

    private static double redondear(double x) {
        return Math.round(x * 100) / 100.0;
    }

    private Hidrante hidrante(Map<String, String> f, String clave) {
        int id = num(f, clave);
        for (Hidrante h : datos.hidrantes)
            if (h.id == id)
                return h;
        throw new Fallo(404, "No existe");
    }

    private Object login(Map<String, String> f) {
        if (!datos.user.equals(f.get("user")) || !datos.pass.equals(f.get("pass")))
            throw new Fallo(401, "Usuario o contraseña incorrectos");
        return obj("token", datos.token, "admin", datos.admin);
    }

    private Object hidrantes(Map<String, String> f) {
        String filtro = f.containsKey("filtro") ? f.get("filtro").toLowerCase() : "";
        List<Object> r = new ArrayList<>();
        for (Hidrante h : datos.hidrantes)
            if (h.nombre.toLowerCase().contains(filtro))
                r.add(obj("idHidrante", h.id, "hidrante", h.nombre, "sector", h.sector,
                        "conectado", h.conectado ? "True" : "False", "tienePresion", h.presion ? "True" : "False", "esGSM", h.gsm));
        return r;
    }

    private Object incidenciasSinValorar(Map<String, String> f) {
        List<Incidencia> r = new ArrayList<>();
        for (Incidencia i : datos.incidencias)
            if (i.valor == null)
                r.add(i);
        return r;
    }

    private Object guardarValoracion(Map<String, String> f) {
        int id = num(f, "idIncidencia"), valor = num(f, "valor");
        for (Incidencia i : datos.incidencias)
            if (i.idIncidencia == id && i.valor == null) {
                if (valor < 1 || valor > 5)
                    throw new Fallo(400, "Valoración fuera de rango");
                i.valor = valor;
                return 1;
            }
        throw new Fallo(404, "No existe");
    }

    private Object estaciones(Map<String, String> f) {
        List<Object> r = new ArrayList<>();
        for (Estacion e : datos.estaciones) {
            Map.Entry<LocalDateTime, Double> u = e.serie.floorEntry(LocalDateTime.now());
            r.add(obj("id", e.id, "name", e.nombre, "position", obj("lat", e.lat, "lng", e.lng), "sensors", u == null
                    ? Collections.emptyList()
                    : Collections.singletonList(obj("valor", String.valueOf(u.getValue()), "ultFecha", u.getKey().format(FECHA_HORA)))));
        }
        return r;
    }

    private Object lecturas(Map<String, String> f) {
        int id = num(f, "StationId");
        LocalDateTime desde = fecha(f, "HourInit", "DayInit", "MonthInit", "YearInit");
        for (Estacion e : datos.estaciones)
            if (e.id == id) {
                List<Object> r = new ArrayList<>();
                for (Map.Entry<LocalDateTime, Double> l : e.serie.subMap(desde, desde.plusDays(num(f, "Duration"))).entrySet())
                    r.add(obj("fecha", l.getKey().format(FECHA_HORA), "valor", l.getValue()));
                return r;
            }
        throw new Fallo(404, "No existe");
    }

    private Object listadoRiegos(Map<String, String> f) {
        Hidrante h = hidrante(f, "idHidrante");
        int pagina = num(f, "numPage"), orden = num(f, "orden");
        TreeMap<LocalDate, List<Object>> dias = new TreeMap<>();
        h.riegos.sort(Comparator.comparing(r -> r.inicio));
        for (Riego r : h.riegos)
            dias.computeIfAbsent(r.inicio.toLocalDate(), d -> new ArrayList<>())
                    .add(obj("inicio", r.inicio.format(INICIO), "duracion", r.duracion));
        List<Object> r = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Object>> d : (orden == 1 ? dias.descendingMap() : dias).entrySet())
            r.add(obj("fecha", d.getKey().format(DIA), "riegos", d.getValue()));
        return r.subList(Math.min(pagina * 5, r.size()), Math.min(pagina * 5 + 5, r.size()));
    }

    private Object resumenConsumos(Map<String, String> f) {
        Hidrante h = hidrante(f, "idHidrante");
        double c = 0;
        for (Riego r : h.riegos)
            if (!r.fin().isAfter(LocalDateTime.now()))
                c += r.duracion * h.caudal;
        return obj("consumoTotal", redondear(c), "superficieTotal", redondear(h.superficie),
                "mediaConsumo", redondear(c / h.superficie), "aguaConsumida", redondear(100 * c / h.cuota));
    }

    private Object maniobra(Map<String, String> f) {
        Hidrante h = hidrante(f, "hydrantId");
        int id = num(f, "valveid"), orden = num(f, "ordertype");
        for (Valvula v : h.valvulas)
            if (v.idValvula == id) {
                if (orden != 0 && orden != 1)
                    throw new Fallo(400, "Orden no válida");
                v.abierta = orden == 1;
                v.pendiente = false;
                return obj("resultado", "OK");
            }
        throw new Fallo(404, "No existe");
    }

    private Object riegoMes(Map<String, String> f) {
        Hidrante h = hidrante(f, "idHidrante");
        int mes = num(f, "Month"), anio = num(f, "Year");
        TreeSet<Integer> dias = new TreeSet<>();
        for (Riego r : h.riegos)
            if (r.inicio.getYear() == anio && r.inicio.getMonthValue() == mes)
                dias.add(r.inicio.getDayOfMonth());
        return dias;
    }

    private Object caudales(Map<String, String> f) {
        Hidrante h = hidrante(f, "idHidrante");
        LocalDateTime desde = fecha(f, "hour", "day", "month", "year"), hasta = desde.plusDays(num(f, "duration"));
        List<Object> r = new ArrayList<>();
        for (LocalDateTime t = desde; t.isBefore(hasta); t = t.plusHours(1))
            for (Riego riego : h.riegos)
                if (!riego.inicio.isAfter(t) && t.isBefore(riego.fin())) {
                    r.add(obj("fecha", t.format(FECHA_HORA), "valor", h.caudal));
                    break;
                }
        return r;
    }

    private Object guardarAlarma(Map<String, String> f) {
        JsonObject alarma = hidrante(f, "idHidrante").alarma;
        for (String clave : new ArrayList<>(alarma.keySet()))
            if (f.containsKey(clave))
                alarma.addProperty(clave, f.get(clave));
        return obj("resultado", "OK");
    }

    private Object solicitarPeticion(Map<String, String> f) {
        int id = num(f, "idUriego"), horas = num(f, "duration");
        LocalDateTime inicio = fecha(f, "hour", "day", "month", "year");
        if (horas < 1)
            throw new Fallo(400, "Duración no válida");
        for (Hidrante h : datos.hidrantes)
            for (Unidad u : h.unidades)
                if (u.idUriego == id) {
                    Riego r = new Riego();
                    r.inicio = inicio;
                    r.duracion = horas;
                    h.riegos.add(r);
                    return obj("resultado", "OK");
                }
        throw new Fallo(404, "No existe");
    }
}
