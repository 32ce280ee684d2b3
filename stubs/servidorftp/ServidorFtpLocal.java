package servidorftp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.filesystem.nativefs.NativeFileSystemFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FileSystemView;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Stand-in host, not part of the editor: starts Apache FtpServer on this machine so the FTP
 * settings and uploads of the toolbar (ui/PanelHerramientas, editorweb/ftp) have a server.
 * One listener takes plain FTP and explicit AUTH TLS, another implicit TLS, both with a
 * self-signed certificate made with keytool on the first start. A user with password and the
 * anonymous login both write in the home folder. With a folder name, the login lands in that
 * one-level folder of the home (PWD shows "/web") instead of in "/".
 * Settings (system properties): ftp.puerto (2121), ftp.puertoImplicito (9990), ftp.usuario
 * (editor), ftp.clave (editor), ftp.home (ftp-home in the user's home), ftp.carpeta (empty).
 */
public class ServidorFtpLocal {

    public static FtpServer arranca(File home, int puerto, int puertoImplicito, String usuario,
            String clave, String carpeta) throws Exception {
        home.mkdirs();
        File almacen = new File(home.getAbsoluteFile().getParentFile(), home.getName() + "-cert.p12");
        if (!almacen.exists()) {
            Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
                    + File.separator + "keytool", "-genkeypair", "-alias", "ftp", "-keyalg", "RSA",
                    "-validity", "365", "-dname", "CN=localhost", "-storetype", "PKCS12",
                    "-keystore", almacen.getPath(), "-storepass", "cambiame", "-keypass", "cambiame")
                    .inheritIO().start();
            p.waitFor();
        }
        SslConfigurationFactory ssl = new SslConfigurationFactory();
        ssl.setKeystoreFile(almacen);
        ssl.setKeystoreType("PKCS12");
        ssl.setKeystorePassword("cambiame");

        FtpServerFactory fabrica = new FtpServerFactory();
        ListenerFactory escucha = new ListenerFactory();
        escucha.setPort(puerto);
        escucha.setSslConfiguration(ssl.createSslConfiguration());
        fabrica.addListener("default", escucha.createListener());
        if (puertoImplicito >= 0) {
            ListenerFactory implicito = new ListenerFactory();
            implicito.setPort(puertoImplicito);
            implicito.setSslConfiguration(ssl.createSslConfiguration());
            implicito.setImplicitSsl(true);
            fabrica.addListener("implicito", implicito.createListener());
        }

        UserManager usuarios = new PropertiesUserManagerFactory().createUserManager();
        List<Authority> permisos = new ArrayList<>();
        permisos.add(new WritePermission());
        for (String nombre : new String[] {usuario, "anonymous"}) {
            BaseUser u = new BaseUser();
            u.setName(nombre);
            u.setPassword(nombre.equals("anonymous") ? null : clave);
            u.setHomeDirectory(home.getAbsolutePath());
            u.setAuthorities(permisos);
            usuarios.save(u);
        }
        fabrica.setUserManager(usuarios);

        NativeFileSystemFactory nativo = new NativeFileSystemFactory();
        fabrica.setFileSystem(u -> {
            FileSystemView vista = nativo.createFileSystemView(u);
            if (carpeta != null && !carpeta.isEmpty()) {
                vista.getFile(carpeta).mkdir();
                vista.changeWorkingDirectory(carpeta);
            }
            return vista;
        });

        FtpServer servidor = fabrica.createServer();
        servidor.start();
        return servidor;
    }

    public static void main(String[] args) throws Exception {
        File home = new File(System.getProperty("ftp.home",
                System.getProperty("user.home") + File.separator + "ftp-home"));
        arranca(home, Integer.getInteger("ftp.puerto", 2121), Integer.getInteger("ftp.puertoImplicito", 9990),
                System.getProperty("ftp.usuario", "editor"), System.getProperty("ftp.clave", "editor"),
                System.getProperty("ftp.carpeta", ""));
        Logger.getLogger(ServidorFtpLocal.class.getName()).log(Level.INFO,
                "Servidor FTP en el puerto {0} (TLS implicito en {1}), carpeta {2}", new Object[] {
                    System.getProperty("ftp.puerto", "2121"), System.getProperty("ftp.puertoImplicito", "9990"),
                    home.getAbsolutePath()});
    }
}
