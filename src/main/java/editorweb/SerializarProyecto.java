/*
 * Writes an eProyecto to the XML file at rutaIn with XMLEncoder. It returns true whenever it
 * finishes, and a path it cannot open throws FileNotFoundException.
 */
package editorweb;

import java.beans.XMLEncoder;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SerializarProyecto{

public boolean xmlEnconder(String rutaIn, eProyecto proyectoIn) throws FileNotFoundException{

FileOutputStream fileOutputStream = new FileOutputStream(rutaIn);
XMLEncoder encoder = new XMLEncoder(fileOutputStream);
encoder.writeObject(proyectoIn);
encoder.close();
return true;
}
}
