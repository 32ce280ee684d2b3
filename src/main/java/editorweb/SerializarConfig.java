/*
 * Writes an AppConfig to the file at rutaIn as XML using java.beans.XMLEncoder. It returns true on
 * every normal finish, and a path it cannot open throws FileNotFoundException.
 */
package editorweb;

import java.beans.XMLEncoder;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SerializarConfig{

public static boolean xmlEnconder(String rutaIn,AppConfig appConfig) throws FileNotFoundException{

FileOutputStream fileOutputStream = new FileOutputStream(rutaIn);
XMLEncoder encoder = new XMLEncoder(fileOutputStream);
encoder.writeObject(appConfig);
encoder.close();
return true;
}
}
