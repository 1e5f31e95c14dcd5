package com.fenrevik.pdf417;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Servlet to display a PDF417 barcode.
 <p>
 To use this servlet in a browser:<br>
 <blockquote>
 <pre>
 http://localhost:8080/servlet/PDF417-J?BARCODE=Hello&ROTATE=0&PT=Y&X=0.761&XYR=2&TRN=Y&COL=3&ECL=2&FORMAT=gif&MODE=TEXT
 </pre>
 </blockquote>
 <p>
 You need to add the servlet API jar to the classpath to compile the servlet.
 */
public class FenreVikServlet extends HttpServlet {
	/** Debug the servlet if true */
	private boolean debug = false;
	
	/** Largest width or height of the image in pixels; the example above is 2510 wide */
	private static final int MAX_IMAGE_SIZE = 4096;
	
	/**
	 * Nothing to set up; each request builds its own PDF417, so the servlet keeps no per-request
	 * state.
	 */
	public void init () throws ServletException
	{
	}
	
	/** This function creates the barcode and initializes its parameters from the request
	 <param name="request">The servlet request</param>
	 <returns>The barcode object</returns>
	 */
	private PDF417 getChart (HttpServletRequest request)
	{
		
		PDF417 bc = new PDF417 ();
		// A null request gets the placeholder text "No Data" and otherwise keeps every PDF417
		// default.
		if (request != null)
		{
			// Set the value for the X dimension of the barcode
			if (request.getParameter("X") != null)
			{
				// A malformed number throws NumberFormatException here; doGet catches it and
				// answers 400.
				bc.X = new Double(request.getParameter("X")).doubleValue();
			}
			// Set the X to Y ratio of the barcode
			if (request.getParameter("XYR") != null)
			{
				bc.XtoYRatio = new Integer(request.getParameter("XYR")).intValue();
			}
		
			// Set the number of columns
			if (request.getParameter("COL") != null)
			{
				bc.PDFColumns = new Integer(request.getParameter("COL")).intValue();
			}
			// Set the error correction level
			if (request.getParameter("ECL") != null)
			{
				bc.PDFECLevel = new Integer(request.getParameter("ECL")).intValue();
			}				
			// Set the X to Y ratio of the barcode
			if (request.getParameter("XYR") != null)
			{
				bc.XtoYRatio = new Integer(request.getParameter("XYR")).intValue();
			}
			// Set the left margin of the barcode (in CM).
			if (request.getParameter("LEFT_MARGIN") != null)
			{
				bc.leftMarginCM = new Double(request.getParameter("LEFT_MARGIN")).doubleValue();
			}
			// Set the top margin of the barcode (in CM).
			if (request.getParameter("TOP_MARGIN") != null)
			{
				bc.topMarginCM = new Double(request.getParameter("TOP_MARGIN")).doubleValue();
			}
			// Allow processing tilde sequence in data
			if (request.getParameter("PT") != null)
			{
				// Only an exact upper-case "Y" enables tilde processing; "y" or "yes" turns it
				// off.
				bc.processTilde = (request.getParameter("PT").compareTo("Y") == 0);
			}
			// Use the truncated form of the barcode
			if (request.getParameter("TRN") != null)
			{
				bc.truncated = (request.getParameter("TRN").compareTo("Y") == 0);
			}		
			// Encode using binary or text mode
			if (request.getParameter("MODE") != null)
			{
				String aType  = request.getParameter("MODE");
				// Values other than BINARY and TEXT leave PDFMode at its default. The match is
				// case-sensitive.
				if(aType.compareTo("BINARY") == 0)
					bc.PDFMode = 0;				
				if(aType.compareTo("TEXT") == 0)
					bc.PDFMode = 1;
			}
			// Set the rotation of the barcode
			if (request.getParameter("ROTATE") != null)
			{
				bc.rotate = new Integer(request.getParameter("ROTATE")).intValue();
			}
			// Get the barcode data
			if (request.getParameter("BARCODE") != null)
			{
				bc.code = request.getParameter("BARCODE");
			}
			
			
		}
		else
			bc.code = "No Data";
		
		return bc;
	}
	
	/** Process the HTTP Get request and write the barcode image.
	 <param name="request">The servlet request</param>
	 <param name="response">The servlet response</param>
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)	throws ServletException, IOException 
	{
		// Initialize the image format
		String iType = "jpeg";
		
		if (request != null)
		{
			// FORMAT is lower-cased, so "GIF" works. Anything other than gif, such as png, is
			// served as jpeg.
			if (request.getParameter("FORMAT") != null)
				iType = request.getParameter("FORMAT").toLowerCase();
			/// Only support two formats
			if (iType.compareTo("gif") != 0)
				iType = "jpeg";
		}
		
		// Set the default response content type and get the output stream object
		response.setContentType("image/"+iType);
		ServletOutputStream out = response.getOutputStream();
		// These headers stop caching, so every request paints a fresh image. Expires 0 is the
		// epoch, which is already past.
		response.setHeader("Pragma", "no-cache");
		response.setHeader("Cache-Control", "no-cache");
		response.setDateHeader("Expires", 0);
		try 
		{
			int bWidth = 200;
			int bHeight= 80;
			/// Parse the input parameters and initialize the barcode object
			PDF417 bc = getChart(request);
			
			// WIDTH and HEIGHT must both be given. With only one, the image is auto-sized and that
			// value is ignored.
			if (request != null && request.getParameter("WIDTH") != null && request.getParameter("HEIGHT") != null)
			{
				// Adjust the size of the image based on the input request size paramters
				bWidth  = new Integer(request.getParameter("WIDTH")).intValue();
				bHeight = new Integer(request.getParameter("HEIGHT")).intValue();
			}
			else 
			{
				// Autosize and autodetect the optimal size of the barcode
				bc.autoSize = true;
				// 170x90 is only the starting size for the measuring paint. With autoSize on,
				// paint resizes the component to fit the symbol.
				bc.setSize(170, 90);
				// This scratch image is thrown away. Only the size it leaves on bc is kept.
				Graphics Temp = (new BufferedImage(bc.getSize().width, bc.getSize().height, BufferedImage.TYPE_BYTE_INDEXED)).createGraphics();
				bc.paint(Temp);
				bc.invalidate();
				bWidth  = bc.getSize().width;
				bHeight = bc.getSize().height;
				Temp.dispose();
			}
			
			/// Refuse an image too large to be drawn in memory
			if (bWidth > MAX_IMAGE_SIZE || bHeight > MAX_IMAGE_SIZE)
				throw new IllegalArgumentException("Image size " + bWidth + "x" + bHeight + " over " + MAX_IMAGE_SIZE);
			
			/// Create the image the barcode is rendered into
			BufferedImage tempImage = new BufferedImage(bWidth, bHeight, BufferedImage.TYPE_INT_RGB);
			
			/// Get the graphics context from the image
			Graphics2D g = tempImage.createGraphics();
			
			if (debug)
				System.out.println("Size: " + bWidth + " " + bHeight);
			
			// The component must match the image size before painting, or the barcode is drawn at
			// the size left from measuring.
			bc.setSize(bWidth, bHeight);
			bc.paint(g);
			
			if (iType.compareToIgnoreCase("gif") == 0)
			{
				bc.setSize(bWidth, bHeight);
				ImageIO.write(tempImage, "gif", out);
			}
			else 
			{
				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
				JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(tempImage);
				// Quality 1 is the highest JPEG quality; true forces a baseline encoding.
				param.setQuality(1f, true);
				encoder.setJPEGEncodeParam(param);
				encoder.encode(tempImage, param);
			}
		}
		catch (Exception ex)
		{
			// Parse errors, the size limit and a negative or zero size all arrive here, since
			// BufferedImage rejects sizes below 1. They become a 400 response.
			ex.printStackTrace();
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
		}
	}
	
	
	/** Process the HTTP Post request by delegating to doGet
	 <param name="request">The servlet request</param>
	 <param name="response">The servlet response</param>
	 */
	public void doPost(HttpServletRequest aRequest, HttpServletResponse response ) throws ServletException 
	{
		try 
		{
			// doPost cannot declare IOException, so an IOException from doGet reaches the
			// container wrapped in a ServletException.
			doGet(aRequest, response);
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
	}
	
}
