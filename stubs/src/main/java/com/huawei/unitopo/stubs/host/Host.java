// Stand-in for the container that hosted the service: embedded Jetty deploying WEB-INF/web.xml from the class path, the ROA dispatcher and the stand-in services.
package com.huawei.unitopo.stubs.host;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.unitopo.stubs.Settings;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.Servlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.servlet.ServletMapping;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * Start with {@link #main} (port from setting http.port) or, in tests, {@link #start}(0) for a free
 * port and {@link #port} to read it. The web app runs in the caller's class loader, without class
 * path scanning; its Spring context comes from the listeners of web.xml.
 */
public final class Host {
    private static final String WEB_XML = "WEB-INF/web.xml";

    private static final int DEFAULT_PORT = 8080;

    private Host() {
    }

    public static void main(String[] args) throws Exception {
        Server server = start(Settings.getInt("http.port", DEFAULT_PORT));
        server.join();
    }

    /**
     * Starts the host on the port (0: a free one); fails when the web app, its Spring context or a
     * servlet does not start.
     */
    public static Server start(int port) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL webXml = loader.getResource(WEB_XML);
        if (webXml == null) {
            throw new IllegalStateException("No " + WEB_XML + " on the class path");
        }
        String descriptor = webXml.toExternalForm();

        WebAppContext webapp = new WebAppContext();
        webapp.setContextPath("/");
        webapp.setDescriptor(descriptor);
        webapp.setDefaultsDescriptor(null);
        webapp.setConfigurations(new Configuration[] {new WebXmlConfiguration()});
        webapp.setParentLoaderPriority(true);
        webapp.setClassLoader(loader);
        webapp.setResourceBase(descriptor.substring(0, descriptor.length() - WEB_XML.length()));
        webapp.setThrowUnavailableOnStartupException(true);
        mount(webapp, new RoaDispatcherServlet(), "/rest/*");
        mount(webapp, new UserRoleServlet(), UserRoleServlet.ROLES_PATH + "/*", UserRoleServlet.GROUPS_PATH + "/*");
        mount(webapp, new DriverRouterServlet(), DriverRouterServlet.ROUTER_PATH, DriverRouterServlet.ADAPTER_PATH + "/*");
        mount(webapp, new MetricDataServlet(), MetricDataServlet.PATH);
        mount(webapp, new TopologyNodeServlet(), TopologyNodeServlet.PATH);
        mount(webapp, new ControllerServlet(), ControllerServlet.PATH + "/*");
        mount(webapp, new OdukUsageServlet(), OdukUsageServlet.PATH);
        mount(webapp, new NotificationServlet(), NotificationServlet.PATH + "/*");
        mount(webapp, new PathCalculationServlet(), PathCalculationServlet.SINGLE_SOURCE, PathCalculationServlet.K_SHORTEST);

        // The share folder of a deployment, with the work folder the Excel export keeps its temporary files in.
        Files.createDirectories(Paths.get(DefaultEnvUtil.getAppShareDir(), "export"));

        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setPort(port);
        server.addConnector(connector);
        server.setHandler(webapp);
        server.setStopAtShutdown(true);
        try {
            server.start();
        } catch (Exception e) {
            server.stop();
            throw e;
        }
        return server;
    }

    /**
     * The port the host listens on.
     */
    public static int port(Server server) {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    private static void mount(WebAppContext webapp, Servlet servlet, String... paths) {
        ServletHolder holder = new ServletHolder(servlet.getClass().getSimpleName(), servlet);
        holder.setInitOrder(1);
        webapp.getServletHandler().addServlet(holder);
        ServletMapping mapping = new ServletMapping();
        mapping.setServletName(holder.getName());
        mapping.setPathSpecs(paths);
        webapp.getServletHandler().addServletMapping(mapping);
    }
}
