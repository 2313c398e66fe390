/*
 * A JPA entity for an extension tied to one DomainService, holding a code, data status and
 * creation date under a generated key. Like DomainService, it carries a transient property map
 * that queries fill with related values. The tests expect keys there such as DOMAIN_SERVICE_ID and
 * PARAM_NAMES.
 */
package com.ai.bmg.domain.model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Transient;

@Entity
public class Extension {
	@Id
	@GeneratedValue
	private Long extensionId;
	private String code;
	private String dataStatus;
	/**
	 * The date-range queries in the tests filter on this field, and the test fixture sets it with
	 * java.sql.Date values, which extend java.util.Date.
	 */
	private Date createDate;
	@ManyToOne
	private DomainService domainService;
	/**
	 * Not persisted; it starts empty for every loaded instance until query code puts entries in
	 * it.
	 */
	@Transient
	private Map<String, Object> customProperties = new HashMap<>();

	public Long getExtensionId() {
		return extensionId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDataStatus() {
		return dataStatus;
	}

	public void setDataStatus(String dataStatus) {
		this.dataStatus = dataStatus;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public DomainService getDomainService() {
		return domainService;
	}

	public void setDomainService(DomainService domainService) {
		this.domainService = domainService;
	}

	public Map<String, Object> getCustomProperties() {
		return customProperties;
	}
}
