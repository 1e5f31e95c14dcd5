/*
 * Renders a reception-record HTML page to the given writer as a long run of literal chunks
 * interleaved with values read from the inherited context. Each value is fetched by an indexed
 * path in the form the tag handler records, with a segment name plus an occurrence number, so the
 * first matching element of each kind is shown. Sections A to C are always written. The container
 * section D and the observations section E are written only when a presence check on one path
 * returns non-null. Any exception from the writer or a lookup propagates and leaves the output
 * partly written.
 */
package org.lantalix.acplets.actarecep;

import java.io.Writer;

import org.lantalix.acp.core.AcpletBase;

/**
 * Relies on AcpletBase for the context field and escapeHtml; the constructor only delegates to the
 * superclass.
 */
public class MainAcplet extends AcpletBase
{
  public MainAcplet (){
    super();
  }
  /**
   * The order of the write calls is the page layout, so moving a call moves its text in the
   * output.
   */
  public void generate(Writer out) throws Exception {
      // The style block is cut into fixed-size literal chunks, some splitting words mid-way; only
      // their concatenation matters, so a boundary can move as long as no characters are lost or
      // duplicated.
      out.write("\n<html>\n<head>\n<title>ACTA DE RECEPCION-SIDUNEA</title>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859");
      out.write("-1\">\n<style type=\"text/css\">\n<!--\nbody {\n font-size: 10pt;\n font-family: Verdana, Geneva, Arial, Helvetica, sans-serif;\n }");
      out.write("\n\ntable {\n\twidth: 100%;\n\tborder: none;\n\tfont-size: 9pt;\n\tborder-collapse: collapse;\n\t \t}\n\ntable.tablaBordeSimple {\n\twi");
      out.write("dth: 100%;\n\tborder: solid Black 1px;\n\tfont-size: 9pt;\n\t \t}\n\n.titulo{\n text-align: center;\n font: bold 14pt Arial, Verdana");
      out.write(", Geneva, Helvetica, sans-serif;\n }\n\n.titulo2{\n text-align: left;\n font: bold 12pt Arial, Verdana, Geneva, Helvetica, sans-");
      out.write("serif;\n  }\n\n.subtitulo{\n text-align: left;\n font: bold 10pt Arial, Verdana, Geneva, Helvetica, sans-serif;\n border: 2px Bl");
      out.write("ack;\n border-style: none none double none;\n       border-bottom-width: thick;\n       }\n\ntd.borde{\n\tborder-top: solid Black");
      out.write(" 2px;\n\tborder-right: solid Black 2px;\n\tborder-left: solid Black 2px;\n\tborder-bottom: solid Black 2px;\n\ttext-align: left;\n}");
      out.write("\n\ntd.bordearribader {\n\tborder-top: solid Black 2px;\n\tborder-right: solid Black 2px;\n\ttext-align: right;\n}\n\ntd.bordearriba");
      out.write(" {\n\tborder-top: solid Black 2px;\n}\n\ntd.bordearribaizq {\n\tborder-top: solid Black 2px;\n\tborder-left: solid Black 2px;\n\ttex");
      out.write("t-align: left;\n}\n\ntd.bordeabajoder {\n\tborder-bottom: solid Black 2px;\n\tborder-right: solid Black 2px;\n}\n\ntd.bordeabajo {");
      out.write("\n\tborder-bottom: solid Black 2px;\n}\n\ntd.bordeabajoizq {\n\tborder-bottom: solid Black 2px;\n\tborder-left: solid Black 2px;\n\t");
      out.write("text-align: left;\n}\n\ntd.bordeizq {\n\tborder-left: solid  Black 2px;\n\ttext-align: left;\n}\n\ntd.bordeder {\n\tborder-right: s");
      out.write("olid Black 2px;\n\ttext-align: left;\n}\n\ntd.itemSub {\n\tborder-bottom: solid Black 1px;\n\ttext-align: left;\n\tfont-size: smalle");
      out.write("r;\n}\n\ntd.itemSimple {\n\ttext-align: left;\n\tfont-size: smaller;\n}\n\ntd.itemConBorde {\n\ttext-align: left;\n\tborder: solid B");
      out.write("lack 1px;\n}\n\ntd.itemConBordeDer {\n\ttext-align: right;\n\tborder: solid Black 1px;\n}\n\ntd.encabezado {\n\tborder-top: solid B");
      out.write("lack 1px;\n\tborder-left: solid Black 1px;\n\tborder-right: solid Black 1px;\n\tborder-bottom: solid Black 1px;\n\ttext-align: cente");
      out.write("r;\n\tbackground-color: Silver;\n\tcolor: Black;\n}\n\ntd.totalPase {\n\tborder-top: solid Black 1px;\n\tborder-left: solid Black 1p");
      out.write("x;\n\tborder-right: solid Black 1px;\n\tborder-bottom: solid Black 1px;\n\ttext-align: right;\n\tbackground-color: Silver;\n\tcolor: ");
      out.write("Black;\n}\n\ntable.bordetabla {\n\tborder: 2px solid Black;\n}\n\n.subder{\n\ttext-align: right;\n}\n.subizq{\n\ttext-align: left;");
      // Starts a three-column header: the image on the left, the title centred, and the print date
      // and time on the right.
      out.write("\n}\n\n-->\n</style>\n</head>\n\n<body>\n<tr>\n<td>\n<table>\n<table>\n  <tr>\n    <td width=\"33%\" class=\"subizq\"><img src=\"");
      // Read by a dotted resource key rather than an indexed document path; the value lands inside
      // the src attribute quotes.
      out.write(context.getStringAttribute("resources.images.headerseniat.gif").toString());
      out.write(" \"height=\"50\"></td>\n    <td width=\"34%\">&nbsp;</td>\n    <td width=\"33%\">&nbsp;</td>\n  </tr>\n  <tr>\n    <td>&nbsp;</td>\n   ");
      out.write(" <td class=\"titulo\">ACTA DE RECEPCION</td>\n    <td>&nbsp;</td>\n  </tr>\n  <tr>\n    <td>&nbsp;</td>\n    <td>&nbsp;</td>\n    ");
      out.write("<td>&nbsp;</td>\n  </tr>\n  <tr>\n    <td class=\"titulo2\">SIDUNEA++</td>\n    <td>&nbsp;</td>\n    <td class=\"subder\">IMPRESO EL");
      out.write(" ");
      // Index .0 on every segment picks the first occurrence; a second fecha_impresion under the
      // same header would be stored as .../fecha_impresion.1 and never shown here.
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/encabezado.0/fecha_impresion.0").toString()));
      // Print date and time both come from encabezado and are joined by the literal " A LAS ".
      out.write(" A LAS ");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/encabezado.0/hora_impresion.0").toString()));
      out.write("</td>\n  </tr>\n</table>\n\n</td>\n</tr>\n<tr>\n<td>\n<table>\n  <tr>\n    <td>&nbsp;</td>\n    <td>&nbsp;</td>\n    <td>&nbsp;<");
      // In Part A each row pairs a label cell with a value cell at 20% and 30% width, so two pairs
      // fill a row.
      out.write("/td>\n  </tr>\n  <tr>\n    <td class=\"subtitulo\" colspan=\"4\">A - PARTE I: INFORMACION GENERAL </td>\n  </tr>\n  <tr>\n    <td>&n");
      out.write("bsp;</td>\n  </tr>\n  <tr>\n    <td class=\"itemSub\" width=\"20%\">01 - ADUANA :</td>\n    <td class=\"itemSimple\" width=\"30%\">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/codigo_aduana.0").toString()));
      out.write(" ");
      // Code and name are joined with a single space; Procedencia below uses a spaced dash
      // instead.
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/nombre_aduana.0").toString()));
      out.write("</td>\n    <td class=\"itemSub\" width=\"20%\">02 - NUMERO DE REGISTRO MANIFIESTO:</td>\n    <td class=\"itemSimple\" width=\"30%\">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/numero_registro.0").toString()));
      out.write("</td>\n  </tr>\n  <tr>\n    <td class=\"itemSub\" width=\"20%\">03 - FECHA DE REGISTRO :</td>\n    <td class=\"itemSimple\" width=\"30%");
      out.write("\" >");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/fecha_registro.0").toString()));
      out.write("</td>\n    <td class=\"itemSub\" width=\"20%\">04 - NUMERO DE VIAJE :</td>\n    <td class=\"itemSimple\" width=\"30%\">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/numero_viaje.0").toString()));
      out.write("</td>\n  </tr>\n  <tr>\n    <td class=\"itemSub\" width=\"20%\">05 - DOCUMENTO DE TRANSPORTE :</td>\n    <td class=\"itemSimple\" widt");
      out.write("h=\"30%\">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/numero_dt.0").toString()));
      out.write("</td>\n    <td class=\"itemSub\" width=\"20%\">06 - PROCEDENCIA :</td>\n    <td class=\"itemSimple\" width=\"30%\">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/codigo_salida.0").toString()));
      out.write(" - ");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/nombre_salida.0").toString()));
      out.write("</</td>\n  </tr>\n  <tr>\n    <td class=\"itemSub\" width=\"20%\">07 - FECHA SALIDA :</td>\n    <td class=\"itemSimple\" width=\"30%\">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/fecha_salida.0").toString()));
      out.write("</td>\n    <td class=\"itemSub\" width=\"20%\">08 - FECHA LLEGADA :</td>\n    <td class=\"itemSimple\" width=\"30%\">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/fecha_llegada.0").toString()));
      out.write("</td>\n  </tr>\n  <tr>\n    <td class=\"itemSub\" width=\"20%\">09 - CODIGO TRANSPORTISTA: </td>\n    <td class=\"itemSimple\" width=\"");
      out.write("30%\">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/codigo_transportista.0").toString()));
      out.write("</td>\n    <td class=\"itemSub\" width=\"20%\">10 - NOMBRE TRANSPORTISTA: </td>\n    <td class=\"itemSimple\" width=\"30%\">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/nombre_transportista.0").toString()));
      out.write("</td>\n  </tr>\n  <tr>\n    <td class=\"itemSub\" width=\"20%\">11 - MEDIO TRANSPORTE: </td>\n    <td class=\"itemSimple\" width=\"30%\"");
      out.write(">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/nombre_transporte.0").toString()));
      out.write(" Bs</td>\n    <td class=\"itemSub\" width=\"20%\">12 - FECHA LOCALIZACION: </td>\n    <td class=\"itemSimple\" width=\"30%\">");
      // The localization fields come from the sibling localizacion element, not from
      // informacion_general.
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/localizacion.0/fecha_localizacion.0").toString()));
      out.write("</td>\n  </tr>\n  <tr>\n    <td class=\"itemSub\" width=\"20%\">13 - HORA LOCALIZACION: </td>\n    <td class=\"itemSimple\" width=\"30%");
      out.write("\">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/localizacion.0/hora_localizacion.0").toString()));
      out.write("</td>\n    <td class=\"itemSub\" width=\"25%\">14 - USUARIO LOCALIZACION: </td>\n    <td class=\"itemSimple\" width=\"30%\">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/localizacion.0/usuario_localizacion.0").toString()));
      // Part B opens a new table with a header row over a single data row.
      out.write("</td>\n  </tr>\n  <tr>\n    <td>&nbsp;</td>\n  </tr>\n</table>\n<table>\n  <tr>\n    <td class=\"subtitulo\" colspan=\"4\">B - PARTE");
      out.write(" II: INFORMACION SOBRE EL ALMACEN</td>\n  </tr>\n  <tr>\n    <td>&nbsp;</td>\n  </tr>\n  <tr>\n    <td class=\"encabezado\">15 - C");
      out.write("ODIGO ALMACEN</td>\n    <td class=\"encabezado\" colspan=\"3\">16 - NOMBRE DEL ALMACEN</td>\n  </tr>\n  <tr>\n    <td class=\"itemCon");
      out.write("Borde\">");
      // Warehouse code and name are read from informacion_general, although they appear under Part
      // B.
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/codigo_almacen.0").toString()));
      out.write("</td>\n    <td class=\"itemConBorde\" colspan=\"3\">");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_general.0/nombre_almacen.0").toString()));
      out.write("</td>\n  </tr>\n  <tr>\n    <td>&nbsp;</td>\n  </tr>\n</table>\n<table>\n  <tr>\n    <td class=\"subtitulo\" colspan=\"4\">C - INFOR");
      out.write("MACION DE LA CARGA</td>\n  </tr>\n  <tr>\n    <td>&nbsp;</td>\n  </tr>\n  <tr>\n    <td class=\"encabezado\">18 - TIPO PAQUETE</td");
      out.write(">\n    <td class=\"encabezado\">19 - CANTIDAD DE PAQUETES</td>\n    <td class=\"encabezado\">20 - PESO EN KILOS BRUTO</td>\n    <td ");
      out.write("class=\"encabezado\">21 - VOLUMEN</td>\n  </tr>\n  <tr>\n    <td class=\"itemConBorde\">");
      // Package code and description share one cell, joined by " - ".
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_carga.0/codigo_paquetes.0").toString()));
      out.write(" - ");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_carga.0/descripcion_paquetes.0").toString()));
      out.write(" </td>\n    <td class=\"itemConBordeDer\" >");
      // Quantity, weight and volume use the right-aligned bordered class, so the numbers line up.
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_carga.0/paquetes_actuales.0").toString()));
      out.write("</td>\n    <td class=\"itemConBordeDer\" >");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_carga.0/peso_bruto_actual.0").toString()));
      out.write("</td>\n    <td class=\"itemConBordeDer\" >");
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_carga.0/volumen.0").toString()));
      out.write("</td>\n  </tr>\n  <tr>\n    <td class=\"encabezado\" colspan=\"4\">22 - DESCRIPCION </td>\n  <tr>\n    <td class=\"itemConBorde\" cols");
      out.write("pan=\"4\">");
      // Only the first descripcion inside the first descripciones element is shown; any further
      // descriptions are not read.
      out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/informacion_carga.0/descripciones.0/descripcion.0").toString()));
      out.write("</td>\n  </tr>\n  <tr>\n    <td>&nbsp;</td>\n  </tr>\n</table>\n<table width=\"100%\">\n");
      // getAttribute(..., false) is compared with null as a presence test; a null result skips all
      // of Part D, including the seals row, so a document without numero_contenedores produces no
      // container section.
      if (context.getAttribute("/acta_recepcion.0/informacion_carga.0/numero_contenedores.0",false) != null) {
        // The section heading and column headers are written once, before the container rows.
        out.write("\n  <tr>\n    <td class=\"subtitulo\" colspan=\"4\">D - INFORMACION CONTENEDORES</td>\n  </tr>\n  <tr>\n    <td>&nbsp;</td>\n  </tr>");
        out.write("\n  <tr>\n    <td class=\"encabezado\" colspan=\"2\">23 - TIPO</td>\n    <td class=\"encabezado\" colspan=\"2\">24 - IDENTIFICACION</td>");
        out.write("\n  </tr>\n");
        // Open-ended loop over containers: counter N builds the prefix .../contenedor.N/ and looks
        // up tipo.N beneath it, so N=1 gives /acta_recepcion.0/contenedores.0/contenedor.1/tipo.1.
        // The loop stops at the first N whose tipo is absent, so a gap ends the listing and zero
        // containers yields no rows.
        for(int _counter = 0;;_counter++){
          String prefix = "/acta_recepcion.0/contenedores.0/contenedor." + String.valueOf(_counter) + "/";
          if(context.getAttribute(prefix + "tipo." + String.valueOf(_counter),false) == null){
            break;
          }
            out.write("\n  <tr>\n    <td class=\"itemConBorde\" colspan=\"2\">");
            out.write(escapeHtml(context.getStringAttribute(prefix + "tipo." + String.valueOf(_counter)).toString()));
            out.write("</td>\n    <td class=\"itemConBorde\" colspan=\"2\">");
            // Identification uses the same counter but has no presence check of its own; only tipo
            // decides whether the row is written.
            out.write(escapeHtml(context.getStringAttribute(prefix + "identificacion." + String.valueOf(_counter)).toString()));
            out.write("</td>\n  </tr>\n");
        }
          // The seals row is written once after all container rows, still inside the Part D
          // condition, although precintos is read from observaciones.
          out.write("\n  <tr>\n    <td class=\"encabezado\" colspan=\"2\">25 - PRECINTOS</td>\n    <td class=\"itemConBorde\" colspan=\"2\">");
          out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/observaciones.0/precintos.0").toString()));
          out.write("</td>\n  </tr>\n</table>\n  <tr>\n    <td>&nbsp;</td>\n    <td>&nbsp;</td>\n    <td>&nbsp;</td>\n  </tr>\n");
      }
      out.write("\n\n<table>\n");
      // Part E follows the same presence-test pattern, keyed on the first observacion element.
      if (context.getAttribute("/acta_recepcion.0/observaciones.0/observacion.0",false) != null) {
        // The observation text spans all four columns of a bordered table.
        out.write("\n  <tr>\n    <td class=\"subtitulo\" colspan=\"4\">E - OBSERVACIONES</td>\n  </tr>\n  <tr>\n    <td>&nbsp;</td>\n  </tr>\n<table cl");
        out.write("ass=\"tablaBordeSimple\">\n  <tr>\n    <td colspan=\"4\">");
        out.write(escapeHtml(context.getStringAttribute("/acta_recepcion.0/observaciones.0/observacion.0").toString()));
        out.write("</td>\n  </tr>\n");
      }
      // These closing tags are written on every call, whichever optional sections were emitted.
      out.write("\n</table>\n</table>\n\n</table>\n</table>\n</td>\n</tr>\n</body>\n</html>");
    }
}
