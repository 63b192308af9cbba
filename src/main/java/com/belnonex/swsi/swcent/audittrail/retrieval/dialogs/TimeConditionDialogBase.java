package com.belnonex.swsi.swcent.audittrail.retrieval.dialogs;

import com.belnonex.swsi.swcent.audittrail.commons.exception.ArgumentException;
import com.belnonex.swsi.swcent.audittrail.commons.util.CalendarControl;
import com.belnonex.swsi.swcent.audittrail.commons.util.StackTrace;
import com.belnonex.swsi.swcent.audittrail.commons.util.Trace;
import com.belnonex.swsi.swcent.audittrail.retrieval.properties.Messages;
import com.belnonex.swsi.swcent.audittrail.retrieval.util.Common;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;

/**
 * <p>
 * Declare base class for time period dialogs.</p>
 * <p>
 * [Abstract]</p>
 * <p>
 * This class is instantiated when dialogs to display Time period setting
 *  are displayed.</p>
 *
 */
public abstract class TimeConditionDialogBase
  extends EditBaseDialog
{

  /**
   *  The class name.
   */
  private static final String CLASS_NAME = "TimeConditionDialogBase";                  //$NON-NLS-1$

  /**
   * Error message that is displayed when a wrong start hour is set.
   */
  private static final String START_HOUR_FORMAT =
      Messages.getString("TOD_DIALOG_ERROR_START_HOUR");                                           //$NON-NLS-1$

  /**
   * Error message that is displayed when the start hour is empty.
   */
  private static final String START_HOUR_LENGTH =
      Messages.getString("TOD_DIALOG_ERROR_START_HOUR_LENGTH");                                    //$NON-NLS-1$

  /**
   * Error message that is displayed when a wrong end hour is set.
   */
  private static final String END_HOUR_FORMAT =
      Messages.getString("TOD_DIALOG_ERROR_END_HOUR");                                             //$NON-NLS-1$

  /**
   * Error message that is displayed when the end hour is empty.
   */
  private static final String END_HOUR_LENGTH =
      Messages.getString("TOD_DIALOG_ERROR_END_HOUR_LENGTH");                                      //$NON-NLS-1$

  /**
   * Error message that is displayed when a wrong start minute is set.
   */
  private static final String START_MINUTE_FORMAT =
      Messages.getString("TOD_DIALOG_ERROR_START_MINUTE");                                         //$NON-NLS-1$

  /**
   * Error message that is displayed when the start minute is empty.
   */
  private static final String START_MINUTE_LENGTH =
      Messages.getString("TOD_DIALOG_ERROR_START_MINUTE_LENGTH");                                  //$NON-NLS-1$

  /**
   * Error message that is displayed when a wrong end minute is set.
   */
  private static final String END_MINUTE_FORMAT =
      Messages.getString("TOD_DIALOG_ERROR_END_MINUTE");                                           //$NON-NLS-1$

  /**
   * Error message that is displayed when the end minute is empty.
   */
  private static final String END_MINUTE_LENGTH =
      Messages.getString("TOD_DIALOG_ERROR_END_MINUTE_LENGTH");                                    //$NON-NLS-1$

  /**
   * Error message that is displayed when a wrong start second is set.
   */
  private static final String START_SECOND_FORMAT =
      Messages.getString("TOD_DIALOG_ERROR_START_SECOND");                                         //$NON-NLS-1$

  /**
   * Error message that is displayed when the start second is empty.
   */
  private static final String START_SECOND_LENGTH =
      Messages.getString("TOD_DIALOG_ERROR_START_SECOND_LENGTH");                                  //$NON-NLS-1$

  /**
   * Error message that is displayed when a wrong end second is set.
   */
  private static final String END_SECOND_FORMAT =
      Messages.getString("TOD_DIALOG_ERROR_END_SECOND");                                           //$NON-NLS-1$

  /**
   * Error message that is displayed when the end second is empty.
   */
  private static final String END_SECOND_LENGTH =
      Messages.getString("TOD_DIALOG_ERROR_END_SECOND_LENGTH");                                    //$NON-NLS-1$


  /**
   * Combo box for specifying start hours.
   *  */
  protected Combo cmbStartHours = null;

  /**
   * Combo box for specifying start minutes.
   *  */
  protected Combo cmbStartMinutes = null;

  /**
   * Combo box for specifying start second.
   *  */
  protected Combo cmbStartSeconds = null;

  /**
   * Combo box that specifies end hours.
   *  */
  protected Combo cmbEndHours = null;

  /**
   * Combo box for specifying end minute.
   *  */
  protected Combo cmbEndMinutes = null;

  /**
   * Combo box for specifying end second.
   *  */
  protected Combo cmbEndSeconds = null;

  /**
   * Indicates that the start time (hours) was entered.
   *  */
  private boolean bStartHour;

  /**
   * Indicates that the start time (minutes) was entered.
   *  */
  private boolean bStartMinute;

  /**
   * Indicates that the start time (seconds) was entered.
   *  */
  private boolean bStartSecond;

  /**
   * Indicates the final time (hours) was entered.
   *  */
  private boolean bEndHour;

  /**
   * Indicates the final time (minutes) was entered.
   *  */
  private boolean bEndMinute;

  /**
   * Indicates the final time (seconds) was entered.
   *  */
  private boolean bEndSecond;

  /**
   * <p>
   * Constructor.</p>
   * <p>
   * [Public Java API]</p>
   *
   * @param strLeftValues
   * [in]The string array of with label array leftValues set with axis of coordinates.
   *
   * @param strRightValues
   * [in]The string array of with label array RightValues with axis of coordinates.
   *
   * @throws ArgumentException
   */
  public TimeConditionDialogBase(String[] strLeftValues, String[] strRightValues)
          throws ArgumentException
  {
      // Hands both label arrays to EditBaseDialog unchanged. This class only adds the time-of-day
      // controls and their checks.
      super(strLeftValues, strRightValues);
      Trace.out(1, CLASS_NAME, "TimeConditionDialogBase",
              "start only in-param strLeftValues=" + strLeftValues + " strRightValues="
              + strRightValues);
  }

  /** <p>
   * Collates the value on each control; this dialog checks its values
   * in the combo box listeners instead.</p>
   * <p>
   * [Module Internal]</p>
   */
  @Override
  protected void errorCheck()
  {
  }

  /** <p>
   * Method for creating dialog area for specifying the time span.</p>
   * <p>
   * [Module Internal]</p>
   *
   * @param cmpParent
   * [in]Parent that are set at creating dialog box.
   *
   * @return
   * [out]The base composite of the dialog area.
   */
  @Override
  protected Control createDialogArea(Composite cmpParent)
  {
      // Builds a one-column base with the time row and the footer under it. It then fills the
      // combo lists and registers listeners, in that order.
      Trace.out(4, CLASS_NAME, "createDialogArea",
              "start in-param cmpParent=" + cmpParent);

      // Add listener of HELP
      cmpParent.addHelpListener(new HelpListener()
      {
          // Serves context help requests raised on the parent. It opens the same help topic as the
          // help button handled in buttonPressed.
          public void helpRequested(HelpEvent helpEvent)
          {
              Trace.out(4, CLASS_NAME, "cmpParent.helpRequested",
                      "start in-param helpEvent=" + helpEvent);

              PlatformUI.getWorkbench().getHelpSystem().displayHelp(
                      "com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_050");

              Trace.out(4, CLASS_NAME, "cmpParent.helpRequested", "end");
          }
      });

      GridLayout glLayout = null;
      GridData gdData = null;

      // Make composite
      Composite cmpBase = new Composite(cmpParent, SWT.NONE);

      // Set BASE layout on composite
      glLayout = new GridLayout();
      glLayout.numColumns = 1;
      gdData = new GridData(GridData.FILL_BOTH);
      cmpBase.setLayout(glLayout);
      cmpBase.setLayoutData(gdData);

      // Make composite
      Composite cmpDateTime = new Composite(cmpBase, SWT.NONE);

      // Set Operator layout on composite
      glLayout = new GridLayout();
      // Twelve columns match the second row: six start cells and six end cells. The row holds 11
      // controls (3 start combos, 2 colons, the wave label, 3 end combos, 2 colons), so its last
      // cell stays empty.
      glLayout.numColumns = 12;

      // Indents the time row 40 pixels on each side within the base composite.
      glLayout.marginWidth = 40;
      gdData = new GridData(GridData.FILL_HORIZONTAL);
      cmpDateTime.setLayout(glLayout);
      cmpDateTime.setLayoutData(gdData);

      // Grid cells fill in creation order, so these two labels must be created before any combo.
      // Otherwise they would not form the header row.
      Label lblStartTimeStamp = new Label(cmpDateTime, SWT.NONE);

      lblStartTimeStamp.setText(Messages.getString("DIALOG_TIMECONDITION_LABEL_START"));                     //$NON-NLS-1$
      gdData = new GridData();
      // Spans the six cells hour, colon, minute, colon, second and wave, so the label sits over
      // the start time.
      gdData.horizontalSpan = 6;
      lblStartTimeStamp.setLayoutData(gdData);

      Label lblEndTimeStamp = new Label(cmpDateTime, SWT.NONE);
      lblEndTimeStamp.setText(Messages.getString("DIALOG_TIMECONDITION_LABEL_END"));                         //$NON-NLS-1$
      gdData = new GridData();
      gdData.horizontalSpan = 6;
      lblEndTimeStamp.setLayoutData(gdData);

      // Creation order sets the column of each control. Moving a statement in this block shifts
      // every later control one cell.
      cmbStartHours = new Combo(cmpDateTime, SWT.NONE);
      // At most two characters can be typed, so a typed value is at most "99". This keeps the
      // parse in errorCheck small and the range checks the only limit that matters.
      cmbStartHours.setTextLimit(2);
      // The drop-down shows 10 entries at once and scrolls through the other 14 hours or 50
      // minutes/seconds.
      cmbStartHours.setVisibleItemCount(10);
      gdData = new GridData();
      gdData.widthHint = DialogUtils.getComboWidth(cmbStartHours, 2);
      cmbStartHours.setLayoutData(gdData);
      Label lblStartHour = new Label(cmpDateTime, SWT.NONE);
      lblStartHour.setText(":");                                                             //$NON-NLS-1$

      cmbStartMinutes = new Combo(cmpDateTime, SWT.NONE);
      gdData = new GridData();
      gdData.widthHint = DialogUtils.getComboWidth(cmbStartMinutes, 2);
      cmbStartMinutes.setLayoutData(gdData);
      cmbStartMinutes.setTextLimit(2);
      cmbStartMinutes.setVisibleItemCount(10);
      Label lblStartMinute = new Label(cmpDateTime, SWT.NONE);
      lblStartMinute.setText(":");                                                           //$NON-NLS-1$

      cmbStartSeconds = new Combo(cmpDateTime, SWT.NONE);
      gdData = new GridData();
      gdData.widthHint = DialogUtils.getComboWidth(cmbStartSeconds, 2);
      cmbStartSeconds.setLayoutData(gdData);
      cmbStartSeconds.setTextLimit(2);
      cmbStartSeconds.setVisibleItemCount(10);
      // Separates the start time from the end time. Its text comes from the message bundle like
      // the two header labels.
      Label lblWave = new Label(cmpDateTime, SWT.NONE);
      lblWave.setText(Messages.getString("WAVE"));                      //$NON-NLS-1$
      cmbEndHours = new Combo(cmpDateTime, SWT.NONE);
      gdData = new GridData();
      gdData.widthHint = DialogUtils.getComboWidth(cmbEndHours, 2);
      cmbEndHours.setLayoutData(gdData);
      cmbEndHours.setTextLimit(2);
      cmbEndHours.setVisibleItemCount(10);
      Label lblEndHour = new Label(cmpDateTime, SWT.NONE);
      lblEndHour.setText(":");                                                               //$NON-NLS-1$

      cmbEndMinutes = new Combo(cmpDateTime, SWT.NONE);
      gdData = new GridData();
      gdData.widthHint = DialogUtils.getComboWidth(cmbEndMinutes, 2);
      cmbEndMinutes.setLayoutData(gdData);
      cmbEndMinutes.setTextLimit(2);
      cmbEndMinutes.setVisibleItemCount(10);
      Label lblEndMinute = new Label(cmpDateTime, SWT.NONE);
      lblEndMinute.setText(":");                                                             //$NON-NLS-1$

      cmbEndSeconds = new Combo(cmpDateTime, SWT.NONE);
      gdData = new GridData();
      gdData.widthHint = DialogUtils.getComboWidth(cmbEndSeconds, 2);
      cmbEndSeconds.setLayoutData(gdData);
      cmbEndSeconds.setTextLimit(2);
      cmbEndSeconds.setVisibleItemCount(10);
      // footer
      createFooter(cmpBase, 380);

      // initialize must run before makeListeners. Filling the lists with no listener attached
      // means no check runs and no flag is set before the user edits a field.
      initialize();
      makeListeners();
      Trace.out(4, CLASS_NAME, "createDialogArea",
              "end out-param cmpBase=" + cmpBase);

      return cmpBase;
  }

  /** <p>
   * Overridden method when "OK" button is pressed.</p>
   * <p>
   * [Module Internal]</p>
   * <p>
   * Note to inheritors: This method is called by buttonPressed() of the parent class.</p>
   */
  protected void okPressed()
  {
      // Stores both time strings in the parent's fields before the dialog closes.
      Trace.out(4, CLASS_NAME, "okPressed", "start");

      // Configure left value and right values when the "OK" button is pressed.
      super.strLeftValue = getConcatenatedStartTime();
      super.strRightValue = getConcatenatedEndTime();

      // Both values are read from the combos above this line. close() disposes the widgets, and
      // reading their text after it would throw.
      setReturnCode(OK);
      close();

      Trace.out(4, CLASS_NAME, "okPressed", "end");
  }

  /**
   *
   * <p>
   *    Checks the value of the specified combo box as a time value.
   *  </p>
   * <p>
   *    [Module Internal]
   *  </p>
   *
   * @return
   *    The check result is returned.
   *
   * @param cmbTarget
   *     The combo-box to check.
   *
   * @param strFormatError
   *    The error message to output when incorrect data is found.
   *
   * @param strLengthError
   *     The error message to output when there is no data
   *
   * @param nMin
   *    The minimum value where the data can be input is stored.
   *
   * @param nMax
   *    The maximum value where the data can be input is stored.
   */
  private boolean errorCheck(Combo cmbTarget, String strFormatError,
          String strLengthError, int nMin, int nMax)
  {
      // Checks one combo and shows the matching error message. Empty text gives strLengthError.
      // Non-digit text or a value outside nMin..nMax gives strFormatError. Any failure returns
      // false and leaves that message on screen. With nMin 0 and nMax 23: "7" passes, "24" fails
      // with the format error, and "" fails with the length error.
      Trace.out(4, CLASS_NAME, "errorCheck", "start");
      // Empty text is reported separately from bad text, so the user sees a "missing" message
      // rather than a format message.
      if (cmbTarget.getText().length() <= 0)
        {
          setErrorMessage(true, getImgErrorIcon(), strLengthError);
          Trace.out(1, CLASS_NAME, "errorCheck",
                  "fail" + "$1");
          return false;
      }

      try
      {
          String sDecimal = cmbTarget.getText();
          // Rejects signs, spaces and letters before parsing, so only digit strings reach
          // parseInt.
          if (Common.isDigit(sDecimal) == false)
          {
              Trace.out(1, CLASS_NAME, "errorCheck",
                      "fail" + " $3 " + "Value=["
                      + cmbTarget.getText() + "]");

              // Thrown on purpose, so bad characters and out-of-range values share the one handler
              // below that shows the format message.
              throw new NumberFormatException();
          }
          // With at most two digits, the value here is between 0 and 99.
          int nDecimal = Integer.parseInt(sDecimal);

          // Both bounds are inclusive, so 0 and nMax are accepted.
          if (nMin > nDecimal || nMax < nDecimal)
          {
              Trace.out(1, CLASS_NAME, "errorCheck",
                      "fail" + "$2");

              throw new NumberFormatException();
          }
      }
      catch(NumberFormatException numberFormatException)
      {
          Trace.out(1, CLASS_NAME, "checkDateAndTime",
                  "exception" + " in-param message=" + numberFormatException.getMessage()
                  + " detailmessage=" + StackTrace.getStackTraceString(numberFormatException));
          setErrorMessage(true, getImgErrorIcon(), strFormatError);

          return false;
      }

      // A passing field clears whatever message was shown, including one raised for another field.
      // That is why each modify listener goes on to re-check the other fields.
      setErrorMessage(false, getImgErrorIcon(), "");
      // The button with id 0 (the OK button in JFace) is disabled while any of the six combos is
      // empty, even if this field itself passed. This method only disables the button and never
      // enables it.
      if (cmbStartHours.getText().equals("") || cmbStartMinutes.getText().equals("")
              || cmbStartSeconds.getText().equals("") || cmbEndHours.getText().equals("")
              || cmbEndMinutes.getText().equals("") || cmbEndSeconds.getText().equals(""))
        {
          Trace.out(4, CLASS_NAME, "errorCheck", "if");

          // Disable the OK button while any combo box is still empty.
          getButton(IDialogConstants.OK_ID).setEnabled(false);
      }
      Trace.out(4, CLASS_NAME, "errorCheck", "end");
      return true;
  }

  /** <p>
   * Method for setting initial value for each display.</p>
   * <p>
   * [Module Internal] </p>
   * <p>
   * Note to inheritors: This method is called by the createDialogArea() method of this class.</p>
   */
  protected void initialize()
  {
      // Fills the drop-down lists only. The text fields stay empty, so every field starts out
      // empty.
      Trace.out(4, CLASS_NAME, "initialize", "start");

      //Set time period  from 0 to 23 in an hours' combo-box.
      for (int nCount = 0; nCount <= 23; nCount++)
        {
          // Adds 24 items, "0" to "23", to both hour combos. The items carry no leading zero.
          cmbStartHours.add(String.valueOf(nCount));
          cmbEndHours.add(String.valueOf(nCount));
      }

      //Set time period  from 0 to 59 in the minutes' and seconds' combo-boxes.
      for (int nCount = 0; nCount <= 59; nCount++)
        {
          // Adds 60 items, "0" to "59", to each minute and second combo.
          cmbStartMinutes.add(String.valueOf(nCount));
          cmbStartSeconds.add(String.valueOf(nCount));
          cmbEndMinutes.add(String.valueOf(nCount));
          cmbEndSeconds.add(String.valueOf(nCount));
      }

      // Shows the opening info message with the info icon until the first check replaces it.
      setInit(Messages.getString("DIALOG_TIMECONDITION_INITMESSAGE"), getImgInfoIcon());

      Trace.out(4, CLASS_NAME, "initialize", "end");
  }

  /** <p>
   * Listener registration block for Time period dialog box.</p>
   * <p>
   * [Module Internal]</p>
   * <p>
   * Note to inheritors: This method is called by createDialogArea() of this class.</p>
   */
  private void makeListeners()
  {
      // Registers a modify listener and a focus listener on each of the six combos. Every modify
      // listener follows the same pattern, with a different field checked first.
      Trace.out(4, CLASS_NAME, "makeListeners", "start");

      cmbStartHours.addModifyListener(new ModifyListener()
      {

          public void modifyText(ModifyEvent modifyEvent)
          {

              Trace.out(4, CLASS_NAME, "cmbStartHours.modifyText",
                      "start" + "in-param modifyEvent=" + modifyEvent);

              // Marks the field as touched. Nothing here sets these flags back to false, so once a
              // field is edited it is always included in later checks.
              bStartHour = true;
              /* START HOUR */
              if (errorCheck(cmbStartHours, START_HOUR_FORMAT, START_HOUR_LENGTH, 0, 23))
                {
                  // Checks the other fields in a fixed order: start hour, minute, second, then end
                  // hour, minute, second. It skips fields the user has not touched yet, so no
                  // error appears for them. The chain stops at the first failure, and that field's
                  // message stays shown. If it went on, a later passing check would clear that
                  // message again.
                  if (bStartMinute)
                    {

                      if (errorCheck(cmbStartMinutes, START_MINUTE_FORMAT, START_MINUTE_LENGTH,
                              0, 59))
                        {
                          if (bStartSecond)
                            {

                              if (errorCheck(cmbStartSeconds, START_SECOND_FORMAT,
                                      START_SECOND_LENGTH, 0, 59))
                                {
                                  if (bEndHour)
                                    {

                                      if (errorCheck(cmbEndHours, END_HOUR_FORMAT,
                                              END_HOUR_LENGTH, 0, 23))
                                        {
                                          if (bEndMinute)
                                            {

                                              if (errorCheck(cmbEndMinutes, END_MINUTE_FORMAT,
                                                      END_MINUTE_LENGTH, 0, 59))
                                                {
                                                  if (bEndSecond)
                                                    {

                                                      if (errorCheck(cmbEndSeconds,
                                                              END_SECOND_FORMAT,
                                                              END_SECOND_LENGTH, 0, 59))
                                                        {
                                                          Trace.out(4, CLASS_NAME,
                                                                  "cmbStartHours.modifyText",
                                                                  "if");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

              Trace.out(4, CLASS_NAME, "cmbStartHours.modifyText", "end");
          }
      });

      cmbStartHours.addFocusListener(new FocusAdapter()
      {
          // Strips leading zeros when focus leaves the combo, so typed text matches the unpadded
          // list items.
          public void focusLost(FocusEvent evt)
          {
              Trace.out(4, CLASS_NAME, "cmbStartHours.focusLost", "start");

              String sValue = cmbStartHours.getText();
              if (sValue != null)
              {
                  // Delete left hand zero
                  String sValue_lTrim = Common.lTrimtZero(sValue);
                  // setText fires a modify event and so re-runs the whole check. The text is set
                  // only when trimming changed it, which avoids a second check of the same value.
                  if (sValue_lTrim.equals(sValue) == false)
                  {
                      cmbStartHours.setText(sValue_lTrim);
                  }
              }

              Trace.out(4, CLASS_NAME, "cmbStartHours.focusLost", "end");
          }
      });

      cmbStartMinutes.addModifyListener(new ModifyListener()
      {
          public void modifyText(ModifyEvent modifyEvent)
          {
              Trace.out(4, CLASS_NAME, "cmbStartMinutes.modifyText",
                      "start" + "in-param modifyEvent=" + modifyEvent);

              bStartMinute = true;
              // The changed field is checked first, so its own error takes priority over errors in
              // other fields.
              if (errorCheck(cmbStartMinutes, START_MINUTE_FORMAT, START_MINUTE_LENGTH, 0, 59))
                {
                  if (bStartHour)
                    {
                      if (errorCheck(cmbStartHours, START_HOUR_FORMAT, START_HOUR_LENGTH, 0, 23))
                        {
                          if (bStartSecond)
                            {
                              if (errorCheck(cmbStartSeconds, START_SECOND_FORMAT,
                                      START_SECOND_LENGTH, 0, 59))
                                {
                                  if (bEndHour)
                                    {
                                      if (errorCheck(cmbEndHours, END_HOUR_FORMAT,
                                              END_HOUR_LENGTH, 0, 23))
                                        {
                                          if (bEndMinute)
                                            {
                                              if (errorCheck(cmbEndMinutes, END_MINUTE_FORMAT,
                                                      END_MINUTE_LENGTH, 0, 59))
                                                {
                                                  if (bEndSecond)
                                                    {
                                                      if (errorCheck(cmbEndSeconds,
                                                              END_SECOND_FORMAT,
                                                              END_SECOND_LENGTH, 0, 59))
                                                        {
                                                          Trace.out(4, CLASS_NAME,
                                                                  "cmbStartMinutes.modifyText",
                                                                  "if");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

              Trace.out(4, CLASS_NAME, "cmbStartMinutes.modifyText", "end");
          }
      });

      cmbStartMinutes.addFocusListener(new FocusAdapter()
      {
          public void focusLost(FocusEvent evt)
          {
              Trace.out(4, CLASS_NAME, "cmbStartMinutes.focusLost", "start");

              String sValue = cmbStartMinutes.getText();
              if (sValue != null)
              {
                  // Delete left hand zero
                  String sValue_lTrim = Common.lTrimtZero(sValue);
                  if (sValue_lTrim.equals(sValue) == false)
                  {
                      cmbStartMinutes.setText(sValue_lTrim);
                  }
              }

              Trace.out(4, CLASS_NAME, "cmbStartMinutes.focusLost", "end");
          }
      });

      cmbStartSeconds.addModifyListener(new ModifyListener()
      {
          public void modifyText(ModifyEvent modifyEvent)
          {

              Trace.out(4, CLASS_NAME, "cmbStartSeconds.modifyText",
                      "start" + "in-param modifyEvent=" + modifyEvent);

              // Same pattern as the hour and minute listeners. The changed second field is checked
              // first, then the others in the fixed order, skipping its own place.
              bStartSecond = true;
              if (errorCheck(cmbStartSeconds, START_SECOND_FORMAT, START_SECOND_LENGTH, 0, 59))
                {
                  if (bStartHour)
                    {

                      if (errorCheck(cmbStartHours, START_HOUR_FORMAT, START_HOUR_LENGTH, 0, 23))
                        {
                          if (bStartMinute)
                            {

                              if (errorCheck(cmbStartMinutes, START_MINUTE_FORMAT,
                                      START_MINUTE_LENGTH, 0, 59))
                                {
                                  if (bEndHour)
                                    {

                                      if (errorCheck(cmbEndHours, END_HOUR_FORMAT,
                                              END_HOUR_LENGTH, 0, 23))
                                        {
                                          if (bEndMinute)
                                            {
                                              if (errorCheck(cmbEndMinutes, END_MINUTE_FORMAT,
                                                      END_MINUTE_LENGTH, 0, 59))
                                                {
                                                  if (bEndSecond)
                                                    {
                                                      if (errorCheck(cmbEndSeconds,
                                                              END_SECOND_FORMAT,
                                                              END_SECOND_LENGTH, 0, 59))
                                                        {
                                                          Trace.out(4, CLASS_NAME,
                                                                  "cmbStartSeconds.modifyText",
                                                                  "if");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

              Trace.out(4, CLASS_NAME, "cmbStartSeconds.modifyText", "end");
          }
      });

      cmbStartSeconds.addFocusListener(new FocusAdapter()
      {
          public void focusLost(FocusEvent evt)
          {
              Trace.out(4, CLASS_NAME, "cmbStartSeconds.focusLost", "start");

              String sValue = cmbStartSeconds.getText();
              if (sValue != null)
              {
                  // Delete left hand zero
                  String sValue_lTrim = Common.lTrimtZero(sValue);
                  if (sValue_lTrim.equals(sValue) == false)
                  {
                      cmbStartSeconds.setText(sValue_lTrim);
                  }
              }

              Trace.out(4, CLASS_NAME, "cmbStartSeconds.focusLost", "end");
          }
      });

      cmbEndHours.addModifyListener(new ModifyListener()
      {
          public void modifyText(ModifyEvent modifyEvent)
          {
              Trace.out(4, CLASS_NAME, "cmbEndHours.modifyText",
                      "start" + "in-param modifyEvent=" + modifyEvent);

              bEndHour = true;
              // After the end hour, all three start fields are checked before the remaining end
              // fields. This keeps start errors ahead of end errors.
              if (errorCheck(cmbEndHours, END_HOUR_FORMAT, END_HOUR_LENGTH, 0, 23))
                {
                  if (bStartHour)
                    {
                      if (errorCheck(cmbStartHours, START_HOUR_FORMAT, START_HOUR_LENGTH, 0, 23))
                        {
                          if (bStartMinute)
                            {
                              if (errorCheck(cmbStartMinutes, START_MINUTE_FORMAT,
                                      START_MINUTE_LENGTH, 0, 59))
                                {
                                  if (bStartSecond)
                                    {
                                      if (errorCheck(cmbStartSeconds, START_SECOND_FORMAT,
                                              START_SECOND_LENGTH, 0, 59))
                                        {
                                          if (bEndMinute)
                                            {
                                              if (errorCheck(cmbEndMinutes, END_MINUTE_FORMAT,
                                                      END_MINUTE_LENGTH, 0, 59))
                                                {
                                                  if (bEndSecond)
                                                    {
                                                      if (errorCheck(cmbEndSeconds,
                                                              END_SECOND_FORMAT,
                                                              END_SECOND_LENGTH, 0, 59))
                                                        {
                                                          Trace.out(4, CLASS_NAME,
                                                                  "cmbEndHours.modifyText",
                                                                  "if");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

              Trace.out(4, CLASS_NAME, "cmbEndHours.modifyText", "end");
          }
      });

      cmbEndHours.addFocusListener(new FocusAdapter()
      {
          public void focusLost(FocusEvent evt)
          {
              Trace.out(4, CLASS_NAME, "cmbEndHours.focusLost", "start");

              String sValue = cmbEndHours.getText();
              if (sValue != null)
              {
                  // Delete left hand zero
                  String sValue_lTrim = Common.lTrimtZero(sValue);
                  if (sValue_lTrim.equals(sValue) == false)
                  {
                      cmbEndHours.setText(sValue_lTrim);
                  }
              }

              Trace.out(4, CLASS_NAME, "cmbEndHours.focusLost", "end");
          }
      });

      cmbEndMinutes.addModifyListener(new ModifyListener()
      {
          public void modifyText(ModifyEvent modifyEvent)
          {
              Trace.out(4, CLASS_NAME, "cmbEndMinutes.modifyText",
                      "start" + "in-param modifyEvent=" + modifyEvent);

              // The end minute is checked first, then the other five fields in the fixed order.
              bEndMinute = true;
              if (errorCheck(cmbEndMinutes, END_MINUTE_FORMAT, END_MINUTE_LENGTH, 0, 59))
                {
                  if (bStartHour)
                    {
                      if (errorCheck(cmbStartHours, START_HOUR_FORMAT, START_HOUR_LENGTH, 0, 23))
                        {
                          if (bStartMinute)
                            {
                              if (errorCheck(cmbStartMinutes, START_MINUTE_FORMAT,
                                      START_MINUTE_LENGTH, 0, 59))
                                {
                                  if (bStartSecond)
                                    {
                                      if (errorCheck(cmbStartSeconds, START_SECOND_FORMAT,
                                              START_SECOND_LENGTH, 0, 59))
                                        {
                                          if (bEndHour)
                                            {
                                              if (errorCheck(cmbEndHours, END_HOUR_FORMAT,
                                                      END_HOUR_LENGTH, 0, 23))
                                                {
                                                  if (bEndSecond)
                                                    {
                                                      if (errorCheck(cmbEndSeconds,
                                                              END_SECOND_FORMAT,
                                                              END_SECOND_LENGTH, 0, 59))
                                                        {
                                                          Trace.out(4, CLASS_NAME,
                                                                  "cmbEndMinutes.modifyText",
                                                                  "if");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

              Trace.out(4, CLASS_NAME, "cmbEndMinutes.modifyText", "end");
          }
      });

      cmbEndMinutes.addFocusListener(new FocusAdapter()
      {
          public void focusLost(FocusEvent evt)
          {
              Trace.out(4, CLASS_NAME, "cmbEndMinutes.focusLost", "start");

              String sValue = cmbEndMinutes.getText();
              if (sValue != null)
              {
                  // Delete left hand zero
                  String sValue_lTrim = Common.lTrimtZero(sValue);
                  if (sValue_lTrim.equals(sValue) == false)
                  {
                      cmbEndMinutes.setText(sValue_lTrim);
                  }
              }

              Trace.out(4, CLASS_NAME, "cmbEndMinutes.focusLost", "end");
          }
      });

      cmbEndSeconds.addModifyListener(new ModifyListener()
      {
          public void modifyText(ModifyEvent modifyEvent)
          {
              Trace.out(4, CLASS_NAME, "cmbEndSeconds.modifyText",
                      "start" + "in-param modifyEvent=" + modifyEvent);

              // The end second is checked first. When all six fields are touched and valid, the
              // chain reaches the trace call at the bottom.
              bEndSecond = true;
              if (errorCheck(cmbEndSeconds, END_SECOND_FORMAT, END_SECOND_LENGTH, 0, 59))
                {
                  if (bStartHour)
                    {
                      if (errorCheck(cmbStartHours, START_HOUR_FORMAT, START_HOUR_LENGTH, 0, 23))
                        {
                          if (bStartMinute)
                            {
                              if (errorCheck(cmbStartMinutes, START_MINUTE_FORMAT,
                                      START_MINUTE_LENGTH, 0, 59))
                                {
                                  if (bStartSecond)
                                    {
                                      if (errorCheck(cmbStartSeconds, START_SECOND_FORMAT,
                                              START_SECOND_LENGTH, 0, 59))
                                        {
                                          if (bEndHour)
                                            {
                                              if (errorCheck(cmbEndHours, END_HOUR_FORMAT,
                                                      END_HOUR_LENGTH, 0, 23))
                                                {
                                                  if (bEndMinute)
                                                    {
                                                      if (errorCheck(cmbEndMinutes,
                                                              END_MINUTE_FORMAT,
                                                              END_MINUTE_LENGTH, 0, 59))
                                                        {
                                                          Trace.out(4, CLASS_NAME,
                                                                  "cmbEndSeconds.modifyText",
                                                                  "if");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

              Trace.out(4, CLASS_NAME, "cmbEndSeconds.modifyText", "end");
          }
      });

      cmbEndSeconds.addFocusListener(new FocusAdapter()
      {
          public void focusLost(FocusEvent evt)
          {
              Trace.out(4, CLASS_NAME, "cmbEndSeconds.focusLost", "start");

              String sValue = cmbEndSeconds.getText();
              if (sValue != null)
              {
                  // Delete left hand zero
                  String sValue_lTrim = Common.lTrimtZero(sValue);
                  if (sValue_lTrim.equals(sValue) == false)
                  {
                      cmbEndSeconds.setText(sValue_lTrim);
                  }
              }

              Trace.out(4, CLASS_NAME, "cmbEndSeconds.focusLost", "end");
          }

      });

      Trace.out(4, CLASS_NAME, "makeListeners", "end");
  }

  /**
   *    Create a string concatenated start time with colons without a space.
   *    Start times of specified comboboxes are acquired, formats are made and specified.
   * <p>
   *  [Module internal]
   *
   * @return
   *    The string results are stored.
   *
   *  nature
   *   Called by okPressed
   */
  protected String getConcatenatedStartTime()
  {
      // Joins hours, minutes and seconds with ":" and no spaces, each passed through
      // CalendarControl.addZero. The combo text is read as it stands, with no range check here.
      Trace.out(4, CLASS_NAME, "getConcatenatedStartTime", "start");

      StringBuffer strbStart = new StringBuffer();
      // The order is hours, minutes, seconds, and okPressed stores the result as the left value.
      strbStart.append(CalendarControl.addZero(cmbStartHours.getText())).append(":");       //$NON-NLS-1$
      strbStart.append(CalendarControl.addZero(cmbStartMinutes.getText())).append(":");     //$NON-NLS-1$
      strbStart.append(CalendarControl.addZero(cmbStartSeconds.getText()));

      Trace.out(4, CLASS_NAME, "getConcatenatedStartTime",
              "end out-param toString=" + strbStart.toString());

      return strbStart.toString();
  }

  /**
   *    Create a string concatenated end time with colons without a space.
   *    End times of specified comboboxes are acquired, formats are made and specified.
   * <p>
   *  [Module internal]
   *
   * @return
   *    The string results are stored.
   *
   *  nature
   *   Called by okPressed
   */
  protected String getConcatenatedEndTime()
  {
      Trace.out(4, CLASS_NAME, "getConcatenatedEndTime", "start");

      // Same layout as the start time, built from the end combos and stored as the right value.
      StringBuffer strbEnd = new StringBuffer();
      strbEnd.append(CalendarControl.addZero(cmbEndHours.getText())).append(":");           //$NON-NLS-1$
      strbEnd.append(CalendarControl.addZero(cmbEndMinutes.getText())).append(":");         //$NON-NLS-1$
      strbEnd.append(CalendarControl.addZero(cmbEndSeconds.getText()));

      Trace.out(4, CLASS_NAME, "getConcatenatedEndTime",
              "end out-param toString=" + strbEnd.toString());

      return strbEnd.toString();
  }

  /**
   * <p>
   * The method executed when a button is pressed. Opens the help for this
   * dialog when the help button is pressed.</p>
   * <p>
   * [Module Internal]</p>
   *
   * @param nButtonId
   * [in]The id of the button that is pushed by the user.
   *
   * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
   */
  @Override
  protected void buttonPressed(int nButtonId)
  {

      // Button id 3 opens the help topic. Every id, including 3, is then passed on to the parent
      // class, which calls okPressed for the OK button.
      Trace.out(4, CLASS_NAME, "buttonPressed",
              "start.");

      // Button id 3 is the help button of this dialog.
      if (nButtonId == 3)
      {
          Trace.out(4, CLASS_NAME, "buttonPressed",
                  "if $1");

          PlatformUI.getWorkbench().getHelpSystem().displayHelp(
                  "com.belnonex.swsi.swcent.audittrail.retrieval.doc.auditlog_130_050");
      }

      // The parent still gets the help button id after the help opens, so its own handling of that
      // id also runs.
      super.buttonPressed(nButtonId);
  }
}
