/*
 * Decodes a JPEG file into an upright TYPE_INT_RGB image, including CMYK and YCCK files that
 * ImageIO.read does not return as an image. readImage first walks the header segments once to
 * collect the Adobe transform byte, the ICC profile chunks and the EXIF orientation. It then tries
 * ImageIO.read; when that gives no image, leeRaster reads the raw four-band samples and cmykARgb
 * turns them into RGB. Each returned image passes through endereza with the orientation found
 * earlier. The helpers share no state and take all data as arguments.
 */
package editorweb;

import java.awt.Graphics2D;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads JPEG photos that the usual decoders reject (CMYK and YCCK, as Photoshop writes them) as
 * upright RGB images. The raw raster comes from ImageIO's JPEG reader; the colours go through the
 * embedded ICC profile when there is one, and the EXIF orientation is applied.
 */
public class CMYKUtil {

    public static BufferedImage readImage(File fichero) throws IOException {
        // The whole file is held in memory for the header scan and then opened again for decoding,
        // so it is read twice; I/O errors from either read reach the caller.
        byte[] datos = Files.readAllBytes(fichero.toPath());
        // -1 means no Adobe segment was seen, and cmykARgb then copies samples uninverted; 1 is
        // the EXIF value that endereza leaves unchanged.
        int transformAdobe = -1;
        int orientacion = 1;
        // A large profile is split over several APP2 segments; their payloads are appended here in
        // the order they occur in the file.
        ByteArrayOutputStream icc = new ByteArrayOutputStream();
        // Recorre los segmentos de la cabecera hasta el inicio de los datos de imagen (SOS)
        int pos = 2;
        // Starting at 2 skips the SOI marker; the scan ends when fewer than four bytes remain for
        // a marker and length, or when the byte at pos is not 0xFF.
        while (pos + 4 <= datos.length && (datos[pos] & 0xFF) == 0xFF) {
            int marca = datos[pos + 1] & 0xFF;
            // 0xDA is SOS and 0xD9 is EOI; no metadata segment is read after either.
            if (marca == 0xDA || marca == 0xD9) break;
            // Big-endian length that counts its own two bytes but not the marker, hence the step
            // of 2 + largo below.
            int largo = ((datos[pos + 2] & 0xFF) << 8) | (datos[pos + 3] & 0xFF);
            int inicio = pos + 4;
            if (marca == 0xEE && empiezaPor(datos, inicio, "Adobe") && inicio + 11 < datos.length) {
                // In the APP14 Adobe segment the five-letter identifier is followed by a two-byte
                // version and two two-byte flag fields, so offset 11 is the transform byte, which
                // cmykARgb treats as YCCK when it is 2.
                transformAdobe = datos[inicio + 11] & 0xFF;
            } else if (marca == 0xE2 && empiezaPor(datos, inicio, "ICC_PROFILE")) {
                // The payload starts after the 12-byte identifier with its terminator plus one
                // chunk-number byte and one chunk-count byte, hence inicio + 14; its length is
                // largo minus the two length bytes and those 14, i.e. largo - 16.
                icc.write(datos, inicio + 14, largo - 16);
            } else if (marca == 0xE1 && empiezaPor(datos, inicio, "Exif")) {
                // Skips the six-byte Exif identifier with its padding so leeOrientacion starts at
                // the TIFF header.
                orientacion = leeOrientacion(datos, inicio + 6);
            }
            pos += 2 + largo;
        }

        BufferedImage imagen;
        try {
            imagen = ImageIO.read(fichero);
        } catch (IOException ex) {
            // El lector de Java no convierte CMYK ni YCCK a RGB
            imagen = null;
        }
        // ImageIO.read returns null when no registered reader accepts the file; a null result and
        // a caught exception both lead here.
        if (imagen == null) {
            Raster raster = leeRaster(fichero);
            // Only four-band rasters are converted; any other band count on this path is rejected.
            if (raster.getNumBands() != 4) {
                throw new IOException("Formato de imagen no soportado: " + fichero);
            }
            imagen = cmykARgb(raster, transformAdobe, icc.size() > 0 ? icc.toByteArray() : null);
        } else if (imagen.getType() != BufferedImage.TYPE_INT_RGB) {
            // Un CMYK que ImageIO sí decodifica se pasa a RGB para poder guardarlo en PNG
            BufferedImage rgb = new BufferedImage(imagen.getWidth(), imagen.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            // The new image starts all black, so transparent pixels of the decoded image end up
            // black.
            g.drawImage(imagen, 0, 0, null);
            g.dispose();
            imagen = rgb;
        }
        return endereza(imagen, orientacion);
    }

    /**
     * Uses the first registered JPEG reader that supports readRaster and reads image 0 as raw
     * samples without colour conversion. The reader is disposed and the stream closed even when
     * decoding throws, and a failing reader is not retried with the next one.
     */
    private static Raster leeRaster(File fichero) throws IOException {
        try (ImageInputStream entrada = ImageIO.createImageInputStream(fichero)) {
            Iterator<ImageReader> lectores = ImageIO.getImageReadersByFormatName("JPEG");
            while (lectores.hasNext()) {
                ImageReader lector = lectores.next();
                if (lector.canReadRaster()) {
                    lector.setInput(entrada);
                    try {
                        return lector.readRaster(0, null);
                    } finally {
                        lector.dispose();
                    }
                }
            }
        }
        throw new IOException("No hay lector JPEG para " + fichero);
    }

    /**
     * Builds an RGB image of the raster's size in two passes: each pixel is first normalised into
     * a CMYK copy, then converted through the ICC profile when it describes a CMYK space,
     * otherwise with a plain formula.
     */
    private static BufferedImage cmykARgb(Raster raster, int transformAdobe, byte[] perfil) {
        int ancho = raster.getWidth(), alto = raster.getHeight();
        // The copy has its origin at (0, 0), which is why reads add getMinX and getMinY while
        // writes use x and y directly.
        WritableRaster cmyk = raster.createCompatibleWritableRaster();
        int[] pixel = new int[4];
        for (int y = 0; y < alto; y++) {
            for (int x = 0; x < ancho; x++) {
                raster.getPixel(x + raster.getMinX(), y + raster.getMinY(), pixel);
                // For YCCK the first three bands become inverted RGB here and are inverted again
                // below, so they end as the computed R, G and B, while K is inverted once.
                // Example: Y=255, Cb=Cr=128 gives 255,255,255, then 0,0,0, then 255,255,255.
                if (transformAdobe == 2) {
                    // YCCK: Y, Cb y Cr dan un RGB que, invertido, es C, M e Y
                    double yy = pixel[0], cb = pixel[1] - 128, cr = pixel[2] - 128;
                    // JFIF YCbCr-to-RGB coefficients; each result is rounded and clamped by
                    // limita.
                    pixel[0] = limita(yy + 1.402 * cr);
                    pixel[1] = limita(yy - 0.344136 * cb - 0.714136 * cr);
                    pixel[2] = limita(yy + 1.772 * cb);
                    pixel[0] = 255 - pixel[0];
                    pixel[1] = 255 - pixel[1];
                    pixel[2] = 255 - pixel[2];
                }
                // Adobe guarda el CMYK invertido
                if (transformAdobe >= 0) {
                    // Any transform value found, 0 or more, inverts all four bands; with -1
                    // samples are copied unchanged.
                    for (int c = 0; c < 4; c++) pixel[c] = 255 - pixel[c];
                }
                cmyk.setPixel(x, y, pixel);
            }
        }
        BufferedImage rgb = new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB);
        if (perfil != null) {
            try {
                ICC_Profile icc = ICC_Profile.getInstance(perfil);
                // A profile of another colour-space type is skipped in favour of the plain
                // formula; the target space is that of a TYPE_INT_RGB image.
                if (icc.getColorSpaceType() == ColorSpace.TYPE_CMYK) {
                    ColorConvertOp conversion = new ColorConvertOp(new ICC_ColorSpace(icc), rgb.getColorModel().getColorSpace(), null);
                    conversion.filter(cmyk, rgb.getRaster());
                    return rgb;
                }
            } catch (RuntimeException ex) {
                // A profile rejected with a runtime exception by getInstance or by the conversion
                // is logged under the EditorWeb logger and the plain formula is used.
                Logger.getLogger(EditorWeb.class.getName()).log(Level.WARNING, "Perfil ICC no válido", ex);
            }
        }
        // Sin perfil: conversión directa
        for (int y = 0; y < alto; y++) {
            for (int x = 0; x < ancho; x++) {
                cmyk.getPixel(x, y, pixel);
                // k is the light left by the black band on a 0..255 scale, and each channel
                // multiplies the light left by its own ink by k. Example: C=0, M=255, Y=255, K=0
                // gives k=255, r=255, g=0, b=0; products stay at most 65025 and integer division
                // truncates.
                int k = 255 - pixel[3];
                int r = (255 - pixel[0]) * k / 255, g = (255 - pixel[1]) * k / 255, b = (255 - pixel[2]) * k / 255;
                rgb.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        return rgb;
    }

    // Aplica la orientación EXIF (1 a 8) para que la foto quede derecha
    private static BufferedImage endereza(BufferedImage imagen, int orientacion) {
        // Orientation 1 and any value outside 2..8 return the same image object unchanged.
        if (orientacion < 2 || orientacion > 8) return imagen;
        int ancho = imagen.getWidth(), alto = imagen.getHeight();
        AffineTransform t = new AffineTransform();
        switch (orientacion) {
            case 2: t.scale(-1, 1); t.translate(-ancho, 0); break;
            case 3: t.translate(ancho, alto); t.rotate(Math.PI); break;
            case 4: t.scale(1, -1); t.translate(0, -alto); break;
            case 5: t.rotate(-Math.PI / 2); t.scale(-1, 1); break;
            // Example for a 400×300 image: (x, y) is rotated to (-y, x) and shifted to (300 - y,
            // x), so the output is 300 wide and 400 tall and the source's top-left corner lands at
            // the top-right.
            case 6: t.translate(alto, 0); t.rotate(Math.PI / 2); break;
            case 7: t.scale(-1, 1); t.translate(-alto, 0); t.translate(0, ancho); t.rotate(3 * Math.PI / 2); break;
            // Only 8 reaches here, since the range is checked above: (x, y) maps to (y, ancho -
            // x), a quarter turn counter-clockwise.
            default: t.translate(0, ancho); t.rotate(3 * Math.PI / 2); break;
        }
        // Orientations 5 to 8 include a quarter turn, so width and height swap; nearest-neighbour
        // sampling keeps pixel values exact.
        boolean gira = orientacion >= 5;
        BufferedImage derecha = new BufferedImage(gira ? alto : ancho, gira ? ancho : alto, BufferedImage.TYPE_INT_RGB);
        new AffineTransformOp(t, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(imagen, derecha);
        return derecha;
    }

    // Lee la etiqueta 0x0112 del primer IFD de la cabecera TIFF de un segmento Exif
    private static int leeOrientacion(byte[] datos, int tiff) {
        try {
            // 'I' marks little-endian byte order and anything else is read big-endian; the IFD
            // offset counts from the TIFF header, and each 12-byte entry holds tag, type, count
            // and value, the orientation being two bytes at offset 8.
            boolean intel = datos[tiff] == 'I';
            int ifd = tiff + entero(datos, tiff + 4, 4, intel);
            int entradas = entero(datos, ifd, 2, intel);
            // The first entry with the tag wins; with none, the method returns 1.
            for (int i = 0; i < entradas; i++) {
                int entrada = ifd + 2 + i * 12;
                if (entero(datos, entrada, 2, intel) == 0x0112) {
                    return entero(datos, entrada + 8, 2, intel);
                }
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            // An offset outside the array, including a negative one from a four-byte read with the
            // top bit set, only costs the orientation: the failure is logged and 1 is returned.
            Logger.getLogger(EditorWeb.class.getName()).log(Level.WARNING, "Exif no válido", ex);
        }
        return 1;
    }

    /**
     * Assembles the value most significant byte first, visiting the bytes from last to first in
     * Intel order. Example: bytes 0x12 0x01 with intel read 0x01 then 0x12, giving 0x0112.
     */
    private static int entero(byte[] datos, int pos, int bytes, boolean intel) {
        int valor = 0;
        for (int i = 0; i < bytes; i++) {
            int b = datos[pos + (intel ? bytes - 1 - i : i)] & 0xFF;
            valor = (valor << 8) | b;
        }
        return valor;
    }

    private static boolean empiezaPor(byte[] datos, int pos, String texto) {
        // Returns false rather than throwing when the literal would run past the end; bytes are
        // compared to chars, which matches for ASCII literals.
        if (pos + texto.length() > datos.length) return false;
        for (int i = 0; i < texto.length(); i++) {
            if (datos[pos + i] != texto.charAt(i)) return false;
        }
        return true;
    }

    private static int limita(double valor) {
        // Rounds to nearest, then clamps: 260.4 gives 255, -3.2 gives 0, 127.5 gives 128.
        return (int) Math.max(0, Math.min(255, Math.round(valor)));
    }
}
